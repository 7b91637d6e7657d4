/*
 * Syncs one past, meeting-tagged schedule record whose title contains one of three keywords,
 * either to the server for a logged-in user or to the local matter table for a guest.
 * updateMeetData does the filtering and sets a preference flag on the calling thread, then hands
 * uploadMeetRecord to a background executor. The upload clears that flag when the add request is
 * rejected or any exception is thrown, so a later qualifying record can try again. For a logged-in
 * user it first fetches the matter list and adds the record only when no meeting id exists, either
 * as encrypted JSON or as a multipart form with the cover image. A successful add or local save
 * sends a MeetChangeEvent.
 */
package app.bootstrap

import com.melvetro.cdday.database.entity.MatterEntity
import com.melvetro.cdday.database.entity.RecordEntity
import com.melvetro.cdday.event.MeetChangeEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.meet.entity.MatterListResp
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 见面数据同步
 */
object MeetHelper {
    fun updateMeetData(record: RecordEntity) {
        // Records not tagged as meetings return here without reading or touching the sync flag.
        if (record.tag != Consts.ScheduleTag.MEET_TAG) {
            return
        }
        val currentTime = DateUtils3.currentTimeMillis()
        // A start time equal to now counts as future: with startTime 1000 and current time 1000
        // the method returns.
        if (record.startTime >= currentTime) { //说明是未来时间
            return
        }
        //以下是见面标记关键词
        val title = record.title
        // Substring match, so a title passes if it contains any one of the three keywords
        // anywhere.
        if (!title.contains("在一起") && !title.contains("喜欢") && !title.contains("认识")) {
            return
        }
        //先以sp记录为标记
        val meetSyncDone = PreferenceHelper.getBoolean(
            Consts.PrefKeys.MEET_SYNC_DONE,
            false
        )
        // Once the flag is true every later call stops here, so only one qualifying record is
        // synced while the flag stays set.
        if (meetSyncDone) {
            return
        }
        // The flag is written before the upload runs and is cleared again if the upload fails.
        PreferenceHelper.putBoolean(Consts.PrefKeys.MEET_SYNC_DONE, true)
        // updateMeetData returns before the network or database work finishes, so callers cannot
        // rely on the upload having happened.
        BackgroundExecutor.getInstance().submit(Runnable {
            uploadMeetRecord(record)
        })
    }

    private fun uploadMeetRecord(recordEntity: RecordEntity) {
        try {
            // The user id is read before the login check and is sent as uuid in both the list
            // query and the add request.
            val userId = UserHelper.getUserId()
            if (UserHelper.isLoggedIn()) { //表示已登录
                var params: MutableMap<String, Any> = HashMap()
                params["commonPackageInfo"] = RecordSync.getCommonPackageInfo()
                params["uuid"] = userId
                // The blocking execute() runs on the background thread; a null body or a non-OK
                // code ends the method with the done flag still set.
                val body = ServiceProvider.getInstance()
                    .getApi<IAppService>(IAppService::class.java)
                    .getMatterList(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(params)))
                    .execute().body()
                if (body != null && body.code == Consts.Http.CODE_OK) {
                    val meetRespDEntity: MatterListResp = body.data
                    // An existing meeting id means nothing is uploaded and no event is sent.
                    if (meetRespDEntity.dataMeetingSid == null || meetRespDEntity.dataMeetingSid.isEmpty()) {
                        //说明是之前无在线纪念日
                        params = HashMap()
                        params["commonPackageInfo"] = RecordSync.getCommonPackageInfo()
                        params["action"] = "add"
                        params["uuid"] = userId
                        params["meetId"] = SessionHelper.getMatterId()
                        params["name"] = recordEntity.title
                        params["day_type"] = recordEntity.isLunar
                        params["day_value"] = recordEntity.startTime
                        params["day_value_changed"] = 1
                        // A null or empty cover path sends only the encrypted JSON; any other path
                        // switches to a multipart form that includes the image file.
                        val uploaded = if (recordEntity.localBgPath == null || recordEntity.localBgPath
                                .isEmpty()
                        ) {
                            //表示没有封面
                            ServiceProvider.getInstance()
                                .getApi<IAppService>(
                                    IAppService::class.java
                                )
                                .uploadMatter(
                                    AppEncryptTools.encrypt(
                                        Consts.Http.HTTP_KEY,
                                        JsonUtils.toJson(params)
                                    )
                                )
                                .execute().body()?.code == Consts.Http.CODE_OK
                        } else {
                            val builder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            // The image part's file name is the result of FileUtils.getFileName on
                            // the local path with ".jpg" appended.
                            val imgName: String =
                                FileUtils.getFileName(recordEntity.localBgPath) + ".jpg"
                            // The background fields are added before encryption, so they travel
                            // inside the encrypted "data" part and not as separate form fields.
                            params["bg_json"] = recordEntity.bgData
                            params["bg_img_local"] = recordEntity.localBgPath
                            val dataStr: String =
                                AppEncryptTools.encrypt(
                                    Consts.Http.HTTP_KEY,
                                    JsonUtils.toJson(params)
                                )
                            builder.addFormDataPart("data", dataStr)
                            builder.addFormDataPart(
                                "bgimg", imgName, RequestBody.create(
                                    MediaType.parse("image/jpeg"),
                                    File(recordEntity.localBgPath)
                                )
                            )
                            ServiceProvider.getInstance()
                                .getApi<IAppService>(
                                    IAppService::class.java
                                )
                                .uploadMatter(builder.build())
                                .execute().body()?.code == Consts.Http.CODE_OK
                        }
                        // uploaded is false for a null body or a non-OK code; clearing the flag
                        // then lets the next qualifying record retry.
                        if (uploaded) {
                            MeetChangeEvent(recordEntity.title, recordEntity.startTime).send()
                        } else {
                            PreferenceHelper.putBoolean(Consts.PrefKeys.MEET_SYNC_DONE, false)
                        }
                    }
                }
            } else { //未登录
                // When logged out, the record is kept locally as the guest's matter (user "0").
                // That matter is updated if present; otherwise a new one is inserted under the
                // session matter id.
                val matterEntity = MatterRepository.getInstance().database.matterDao().getMatter2("0")
                // An existing guest matter is updated in place and keeps its own mId.
                if (matterEntity != null) {
                    MatterRepository.getInstance().database.matterDao().updateMatter(
                        recordEntity.title,
                        recordEntity.startTime,
                        recordEntity.isLunar,
                        recordEntity.localBgPath,
                        recordEntity.bgData,
                        matterEntity.mId
                    )
                } else {
                    val mainMatterEntity = MatterEntity()
                    mainMatterEntity.title = recordEntity.title
                    mainMatterEntity.date = recordEntity.startTime
                    mainMatterEntity.isLunar = recordEntity.isLunar
                    mainMatterEntity.localBgPath = recordEntity.localBgPath
                    mainMatterEntity.bgData = recordEntity.bgData
                    // A new guest matter takes its id from the session and is stored under user
                    // "0".
                    mainMatterEntity.mId = SessionHelper.getMatterId()
                    mainMatterEntity.userId = "0"
                    MatterRepository.getInstance().insertMatter(mainMatterEntity)
                }
                // The change event is sent after both the update and the insert path.
                MeetChangeEvent(recordEntity.title, recordEntity.startTime).send()
            }
        } catch (e: Exception) {
            // Errors are printed and the done flag is cleared so a later call can retry.
            e.printStackTrace()
            // This also covers failures inside the upload branches, such as reading the image
            // file, so the flag is reset there too.
            PreferenceHelper.putBoolean(Consts.PrefKeys.MEET_SYNC_DONE, false)
        }
    }
}
