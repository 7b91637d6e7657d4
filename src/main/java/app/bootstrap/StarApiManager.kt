/*
 * Builds encrypted requests for horoscope data and returns them as RxJava Flowables. The common
 * package JSON, holding channel, app version and package name, is computed once when the object is
 * first accessed and is reused by every call.
 */
package app.bootstrap

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.main.entity.CommonPackageEntity
import com.melvetro.cdday.main.entity.StarEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object StarApiManager {
    /**
     * Starts empty and is replaced by the serialized package info before init completes.
     */
    var packageStr: String

    init {
        packageStr = ""
        val commonPackageEntity =
            CommonPackageEntity()
        commonPackageEntity.channel =
            ChannelHelper.getChannel(CDDayApp.appContext)
        commonPackageEntity.appVersion = ChannelHelper.getAppVersion()
        commonPackageEntity.packageName =
            CDDayApp.appContext.packageName
        packageStr = JsonUtils.toJson(commonPackageEntity)
    }

    /**
     * 获取星座运势
     */
    fun getStarInfo(
        typeId: String,
        starType: String,
        dayValue: Long
    ): Flowable<BaseEntity<StarEntity>> {
        val params: MutableMap<String, Any> = HashMap()
        params["commonPackageInfo"] = packageStr
        params["typeId"] = typeId
        params["starType"] = starType
        // A dayValue of zero or less omits day_value, so getStarInfo("1", "x", 0) sends only the
        // package info, typeId and starType.
        if (dayValue > 0) {
            params["day_value"] = dayValue
        }
        return ServiceProvider.getInstance()
            .getApi<IAppService>(IAppService::class.java)
            .getStarInfo(
                AppEncryptTools.encrypt(
                    Consts.Http.HTTP_KEY,
                    JsonUtils.toJson(params)
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
