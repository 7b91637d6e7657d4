/*
 * Builds requests for the letter endpoints. Each method puts the shared commonPackageInfo and its
 * own fields into a map, serialises it to JSON, encrypts it with HTTP_KEY and passes the cipher
 * text as the single argument to IAppService. Requests are subscribed on the IO scheduler and
 * deliver results on the Android main thread. commonPackageInfo is computed once, on first access
 * to the object, from the application context, so CDDayApp.appContext must be set before any call.
 */
package app.bootstrap

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.base.BaseEntityNoData
import com.melvetro.cdday.future.entity.DefaultLetterResp
import com.melvetro.cdday.future.entity.MyLetterResp
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.main.entity.CommonPackageEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 信纸相关API
 */
object LetterApi {

    /**
     * Holds the package info JSON. Because it is a var, a later assignment changes what every
     * following request sends.
     */
    var commonPackageInfo: String = ""

    /**
     * Runs on first access to LetterApi, filling a CommonPackageEntity with channel, version name
     * and package name and serialising it.
     */
    init {
        val json = CommonPackageEntity().run {
            channel = AppInfoUtils.getChannel(CDDayApp.appContext)
            appVersion = AppInfoUtils.getVersionName()
            packageName = CDDayApp.appContext.packageName
            JsonUtils.toJson(this)
        }
        commonPackageInfo = json
    }


    /**
     * Fetches default letters for a type and page, without sending a user id.
     */
    fun getLetterDefaultNoLogin2(
        type: Int,
        page: Int
    ): Flowable<BaseEntity<DefaultLetterResp>> {
        val paramMap = HashMap<String, Any>()
        paramMap["commonPackageInfo"] = commonPackageInfo
        paramMap["type"] = type
        paramMap["page"] = page

        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain, while
        // observeOn moves results to the main thread.
        return RetrofitClient
            .getInstance()
            .getApi(IAppService::class.java)
            .getLetterDefaultNoLogin(
                AppEncryptTools.encrypt(
                    Consts.Http.HTTP_KEY,
                    JsonUtils.toJson(paramMap)
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()
            )
    }


    /**
     *    获取我的信件列表
     */
    fun getMyLetterList2(): Flowable<BaseEntity<MyLetterResp>> {
        val paramMap = HashMap<String, Any>()
        paramMap["commonPackageInfo"] = commonPackageInfo
        // The user id string is read at call time, so each request carries whichever user is
        // current then.
        paramMap["uuid"] = UserHelper.getUserIdString()

        return RetrofitClient.getInstance().getApi(IAppService::class.java)
            .getMyLetterList(
                AppEncryptTools.encrypt(
                    Consts.Http.HTTP_KEY,
                    JsonUtils.toJson(paramMap)
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 信件操作
     */
    fun letterOpreate2(
        action: String,
        letterId: String, //信件内容ID
        content: String,//信件的素材内容
        addressContent: String,
        author: String?,
    ): Flowable<BaseEntityNoData> {
        val paramMap = HashMap<String, Any>()
        paramMap["commonPackageInfo"] = commonPackageInfo
        paramMap["uuid"] = UserHelper.getUserIdString()
        paramMap["action"] = action
        paramMap["letterId"] = letterId
        paramMap["content"] = content
        paramMap["addressContent"] = addressContent
        // author is added only when non-null, so a null author leaves the key out of the JSON
        // rather than sending null.
        author?.let {
            paramMap["author"] = it
        }
        return RetrofitClient.getInstance().getApi(IAppService::class.java)
            .letterOpreate(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(paramMap)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

}
