/*
 * Builds a JSON record of the app's channel, version and package name once, when this object is
 * first used, and issues the encrypted home-config request as an RxJava Flowable. getIndex puts
 * the common package info from RecordSync into a map, serializes it, encrypts it with the HTTP key
 * and passes the ciphertext to the IAppService index call.
 */
package com.melvetro.cdday.manager

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.main.entity.AppConfigEntity
import com.melvetro.cdday.main.entity.CommonPackageEntity
import app.bootstrap.JsonUtils
import app.bootstrap.AppEncryptTools
import app.bootstrap.ChannelHelper
import app.bootstrap.Consts
import app.bootstrap.RecordSync
import app.bootstrap.ServiceProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * 应用配置接口：启动时生成公共包信息 JSON，并请求首页配置。
 */
object ConfigApiManager {
    /**
     * Filled by init with the serialized CommonPackageEntity; being a var, other code may replace
     * it afterwards.
     */
    var packageStr: String = ""

    /**
     * Kotlin runs this once, on the object's first access, so CDDayApp.appContext must already be
     * set by then.
     */
    init {
        val info = CommonPackageEntity()
        info.channel = ChannelHelper.getChannel(CDDayApp.appContext)
        info.appVersion = ChannelHelper.getAppVersion()
        info.packageName = CDDayApp.appContext.packageName
        packageStr = JsonUtils.toJson(info)
    }

    fun getIndex(): Flowable<BaseEntity<AppConfigEntity>> {
        val paramMap = HashMap<String, Any>()
        paramMap["commonPackageInfo"] = RecordSync.getCommonPackageInfo()
        // The payload is encrypted at once on the calling thread, before anyone subscribes;
        // subscribeOn moves only the subscription work to the io scheduler, and observeOn delivers
        // results on the main thread.
        return ServiceProvider.getInstance()
            .getApi(IAppService::class.java)
            .getIndex(
                AppEncryptTools.encrypt(
                    Consts.Http.HTTP_KEY,
                    JsonUtils.toJson(paramMap)
                ))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
