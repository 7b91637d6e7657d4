/*
 * Builds and sends the payment price and payment type requests. Each call puts the shared package
 * description and its own fields into a map, then serializes it to JSON. It encrypts that JSON
 * with the user HTTP key and passes it to the Retrofit service. The returned Flowable runs the
 * request on the IO scheduler and delivers results on the Android main thread. packageStr is
 * computed once when the object is first used.
 */
package app.bootstrap

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.main.entity.CommonPackageEntity
import com.melvetro.cdday.pay.entity.PayRespEntity
import com.melvetro.cdday.pay.entity.PayTypeRespEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PayApiManager {
    /**
     * JSON of channel, app version and package name, built in init and reused unchanged by every
     * request.
     */
    var packageStr = ""

    /**
     * Runs on first access to PayApiManager, so CDDayApp.appContext must already be set by then.
     */
    init {
        val common = CommonPackageEntity()
        common.channel = ChannelHelper.getChannel(CDDayApp.appContext)
        common.appVersion = ChannelHelper.getAppVersion()
        common.packageName = CDDayApp.appContext.packageName
        packageStr = JsonUtils.toJson(common)
    }

    /**
     *
     * 价格相关的接口
     *
     */
    fun getPayPrice(type: String = "1", display_flag: Int): Flowable<BaseEntity<PayRespEntity>> {
        val param = HashMap<String, Any>()
        param["commonPackageInfo"] = packageStr
        param["package"] = CDDayApp.appContext.packageName
        param["type"] = type
        // A display_flag of zero or below is left out of the request entirely.
        if (display_flag > 0) {
            param["display_flag"] = display_flag
        }
        // A user who is not logged in sends an empty uuid rather than omitting the field.
        param["uuid"] = if (UserHelper.hasLogin()) UserHelper.getUserIdString() else ""
        // subscribeOn applies to the source wherever it appears in the chain, so the network call
        // stays on IO even though observeOn comes first.
        return RetrofitClient.getInstance()
            .getApi(IAppService::class.java)
            .getPayPrice(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY_USER, JsonUtils.toJson(param)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    //通过传递项目type类型去获取不同的商品类型
    fun getPayPrice(types: List<Int>, display_flag: Int): Flowable<BaseEntity<PayRespEntity>> {
        val param = HashMap<String, Any>()
        param["commonPackageInfo"] = packageStr
        param["package"] = CDDayApp.appContext.packageName
        // The list is serialized on its own first, so [1,2] travels as the string "[1,2]" inside
        // the outer JSON.
        param["types"] = JsonUtils.toJson(types)
        // Unlike the single-type overload, this one always sends display_flag, including zero.
        param["display_flag"] = display_flag
        param["uuid"] = if (UserHelper.hasLogin()) UserHelper.getUserIdString() else ""
        return RetrofitClient.getInstance()
            .getApi(IAppService::class.java)
            .getPayPrice(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY_USER, JsonUtils.toJson(param)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取支付方式类型
     */
    fun getPayType(): Flowable<BaseEntity<PayTypeRespEntity>> {
        // Sends only the package fields, with no uuid.
        val param = HashMap<String, Any>()
        param["commonPackageInfo"] = packageStr
        param["package"] = CDDayApp.appContext.packageName
        return RetrofitClient.getInstance()
            .getApi(IAppService::class.java)
            .getPayType(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY_USER, JsonUtils.toJson(param)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
