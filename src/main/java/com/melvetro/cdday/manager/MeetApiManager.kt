package com.melvetro.cdday.manager

import app.bootstrap.AppEncryptTools
import app.bootstrap.Consts
import app.bootstrap.JsonUtils
import app.bootstrap.ServiceProvider
import app.bootstrap.MatterRepository
import app.bootstrap.RecordSync
import com.melvetro.cdday.base.BaseEntity
import com.melvetro.cdday.base.BaseEntityNoData
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.meet.entity.MatterListResp
import com.melvetro.cdday.meet.entity.ServerDiaryResp
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * The meet tab's requests (matters, love lists, diaries) to the backend's Meeting* and
 * MeetingDoList* endpoints: each sends its parameters as JSON encrypted with HTTP_KEY in the field
 * "data", runs on io and answers on the main thread. The signed-in user's matters are kept from
 * the last list request until a change to them, or a new sign-in (clearCache).
 */
object MeetApiManager {
    val instance: MeetApiManager
        get() = this

    private var matterCache: Pair<String, BaseEntity<MatterListResp>>? = null

    fun getCommonPackageInfo(): String = RecordSync.getCommonPackageInfo()

    fun clearCache() {
        matterCache = null
    }

    private fun api(): IAppService = ServiceProvider.getInstance().getApi(IAppService::class.java)

    private fun data(params: Map<String, Any?>): String {
        val map = HashMap<String, Any?>(params)
        map["commonPackageInfo"] = getCommonPackageInfo()
        return AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(map))
    }

    /** The data part plus, when there is a picture, the picture as file part [fileField]. */
    private fun multipart(params: Map<String, Any?>, fileField: String, path: String?): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("data", data(params))
        if (!path.isNullOrEmpty() && File(path).exists()) {
            builder.addFormDataPart(fileField, File(path).name,
                RequestBody.create(MediaType.parse("image/jpeg"), File(path)))
        }
        return builder.build()
    }

    private fun <T> Flowable<T>.onMain(): Flowable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The user's matters, from the cache when they were fetched before for this user. */
    fun getMatterList(uuid: String): Flowable<BaseEntity<MatterListResp>> {
        val cached = matterCache
        if (cached != null && cached.first == uuid) {
            return Flowable.just(cached.second)
        }
        return api().getMatterListFlow(data(mapOf("uuid" to uuid)))
            .doOnNext { if (it.code == Consts.Http.CODE_OK) matterCache = uuid to it }
            .onMain()
    }

    fun updateMatter(uuid: String, mId: String, title: String, isLunar: Int, date: Long,
                     dayValueChanged: Int = 1): Flowable<BaseEntityNoData> {
        matterCache = null
        val params = mapOf("action" to "update", "uuid" to uuid, "meetId" to mId, "name" to title,
            "day_type" to isLunar, "day_value" to date, "day_value_changed" to dayValueChanged)
        return api().uploadMatterFlow(data(params)).onMain()
    }

    fun updateMatterBg(uuid: String, mId: String, path: String, bgData: String): Flowable<BaseEntityNoData> {
        matterCache = null
        val params = mapOf("uuid" to uuid, "meetId" to mId, "bg_json" to bgData, "bg_img_local" to path)
        return api().changeMatterBg(multipart(params, "bgimg", path)).onMain()
    }

    fun deleteMatterBg(mId: String, uuid: String): Flowable<BaseEntityNoData> {
        matterCache = null
        return api().deleteMatterBg(data(mapOf("uuid" to uuid, "meetId" to mId))).onMain()
    }

    /** Items of a matter's list: type "2" the love list, "1" the diary; page 0 is every item. */
    fun getLoveList(uuid: String, meetId: String, page: Int, type: String, status: String): Flowable<BaseEntity<ServerDiaryResp>> {
        val params = mapOf("uuid" to uuid, "meetId" to meetId, "page" to page, "type" to type, "status" to status)
        return api().listDiary(data(params)).onMain()
    }

    /** Copies the default love list into the user's matter, once a user. */
    fun initLoveList(meetId: String, uuid: String): Flowable<BaseEntityNoData> {
        return api().addDefaultLoveList(data(mapOf("uuid" to uuid, "meetId" to meetId))).onMain()
    }

    /** The love list a guest sees. */
    fun getDefaultLoveList(): Flowable<BaseEntity<ServerDiaryResp>> {
        return api().loveListNoLogin(data(emptyMap())).onMain()
    }

    fun deleteDiary(uuid: String, meetId: String, doId: String, type: String): Flowable<BaseEntityNoData> {
        val params = mapOf("uuid" to uuid, "meetId" to meetId, "doId" to doId, "type" to type)
        return api().deleteDiary(data(params)).onMain()
    }

    /**
     * Uploads the signed-in user's matter when it was never sent or has changed since, with its
     * background picture; once the server has it, it is marked synced.
     */
    fun syncMeet() {
        val userId = UserHelper.getUserId()
        Flowable.fromCallable {
            val repository = MatterRepository.getInstance()
            val matter = repository.database.matterDao().getMatter2(userId)
            if (matter != null && (matter.isSyncSuccess == 0 || matter.isChanged == 1)) {
                val params = mapOf("action" to if (matter.isSyncSuccess == 0) "add" else "update",
                    "uuid" to userId, "meetId" to matter.mId, "name" to matter.title,
                    "day_type" to matter.isLunar, "day_value" to matter.date,
                    "day_value_changed" to matter.isChanged, "bg_json" to matter.bgData,
                    "bg_img_local" to matter.localBgPath)
                val answer = api().uploadMatter(multipart(params, "bgimg", matter.localBgPath)).execute().body()
                if (answer != null && answer.code == Consts.Http.CODE_OK) {
                    matter.isSyncSuccess = 1
                    matter.isChanged = 0
                    repository.insertMatter(matter)
                    matterCache = null
                }
            }
            true
        }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
    }
}
