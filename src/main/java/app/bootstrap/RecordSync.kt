/*
 * Mirrors local event changes to the backend through three paths. Single changes are queued
 * through whenSignedIn. syncRecords first replays failed deletes and then uploads records in bulk.
 * pullRecords rewrites local rows from the server. All three share one background thread, one
 * pending-delete list in the per-user MMKV store, and the record's isSyncSuccess flag in
 * ScheduleRepository. A call queued earlier always finishes before a later one starts. Each
 * request sends a single encrypted JSON string built by params and encrypt.
 */
package app.bootstrap

import android.os.Handler
import android.os.Looper
import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.database.entity.RecordEntity
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.database.entity.SubTaskDetailEntity
import com.melvetro.cdday.database.entity.SubTaskEntity
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.http.IAppService
import com.melvetro.cdday.main.entity.BatchPullResponse
import com.melvetro.cdday.main.entity.CalenderEntity
import com.melvetro.cdday.main.entity.CommonPackageEntity
import com.melvetro.cdday.main.interfaces.BatchBackUpCallback
import com.melvetro.cdday.main.interfaces.BatchPullCallback
import com.melvetro.cdday.model.RepeatRule
import com.tencent.mmkv.MMKV
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.Executors

/**
 * Backup of the signed-in user's events (records, their backgrounds and sub-tasks) on the app's
 * backend, keyed by the record's groupId (schId there). Uploads, deletions and pulls run one after
 * another off the main thread; a guest's events stay local until sign-in moves them to the user
 * (ScheduleRepository.updateUser2) and syncRecords uploads them. A record is marked synced
 * (isSyncSuccess 1) once the server holds it; a failed change leaves or marks it unsynced, so the
 * next syncRecords sends it whole.
 */
object RecordSync {
    /**
     * The key holds a comma-joined list of groupIds in the store of the user from getUserPrefs.
     */
    private const val PENDING_DELETES = "record_pending_deletes"
    /**
     * The single thread runs tasks in order, so the read-modify-write of the pending-delete list
     * never overlaps with itself.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Lets callers reach the object as an instance, in the style of getInstance().
     */
    val instance: RecordSync
        get() = this

    /**
     * The service is looked up on each use, not kept.
     */
    private val api: IAppService
        get() = ServiceProvider.getInstance().getApi(IAppService::class.java)

    /**
     * Sent as a JSON string inside every request payload.
     */
    fun getCommonPackageInfo(): String {
        val info = CommonPackageEntity()
        info.channel = ChannelHelper.getChannel(CDDayApp.appContext)
        info.appVersion = ChannelHelper.getAppVersion()
        info.packageName = CDDayApp.appContext.packageName
        return JsonUtils.toJson(info)
    }

    /**
     * The whole parameter map is serialised to JSON and encrypted with the HTTP key. The result is
     * the only data the endpoints receive.
     */
    private fun encrypt(params: Map<String, Any?>): String =
        AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(params))

    /**
     * Each request starts from commonPackageInfo and the current user's uuid, and the caller's
     * pairs are added to those.
     */
    private fun params(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
        mutableMapOf("commonPackageInfo" to getCommonPackageInfo(), "uuid" to UserHelper.getUserId(), *pairs)

    /**
     * Guests are ignored. An exception inside the task is printed and dropped, so the caller never
     * learns of the failure.
     */
    private fun whenSignedIn(task: () -> Unit) {
        if (UserHelper.isLoggedIn()) {
            executor.execute { runCatching(task).onFailure { it.printStackTrace() } }
        }
    }

    /** A new (ADD) or edited record, with its background picture when the server has none yet. */
    fun upload(record: RecordEntity, source: String) {
        // Only the ADD source sends "add". Every other source sends "update".
        whenSignedIn { backUp(record, if (source == Consts.EventSource.ADD) "add" else "update") }
    }

    /**
     * Same as upload.
     */
    fun syncRecord(record: RecordEntity, source: String) {
        upload(record, source)
    }

    /** After the background editor has stored the record's new background. */
    fun saveRecordBg(path: String?, bgJson: String?, groupId: String) {
        // Re-reads the stored record, so the upload carries the background just saved. If the
        // record is not found, nothing is sent.
        whenSignedIn {
            val record = ScheduleRepository.getInstance().getRecord(UserHelper.getUserId(), groupId)
            if (record != null) {
                backUp(record, "update")
            }
        }
    }

    /**
     * Sends the deletes the server missed, then uploads the given records, or every unsynced one of
     * the signed-in user; with notify, a toast tells how it went.
     */
    @JvmStatic
    fun syncRecords(records: List<RecordEntity?>?, callback: BatchBackUpCallback?, notify: Boolean) {
        // Guests get onFail only, with no onStart or onResult.
        if (!UserHelper.isLoggedIn()) {
            callback?.onFail()
            return
        }
        executor.execute {
            val store = PreferenceHelper.getUserPrefs(UserHelper.getUserId())
            // Each pending delete is retried, and the ones that succeed leave the list. For
            // example, a list "a,b" where only "a" succeeds is saved as "b".
            PreferenceHelper.putString(store, PENDING_DELETES, pendingDeletes(store).filterNot { deleteOnServer(it) }.joinToString(","))
            // A null list means all unsynced records of the user. Null entries are dropped either
            // way.
            val list = (records ?: ScheduleRepository.getInstance().getUnsyncedRecords(UserHelper.getUserId())).filterNotNull()
            callback?.onStart()
            var success = 0
            // Progress is an integer percentage: three records give 33, 66 and 100. An exception
            // counts that record as failed, and the loop goes on. An empty list never calls
            // onProgress, reports 0 and 0, and with notify shows the success toast, because 0
            // equals 0.
            list.forEachIndexed { index, record ->
                if (runCatching { backUp(record, "update") }.getOrDefault(false)) success++
                callback?.onProgress((index + 1) * 100 / list.size)
            }
            callback?.onResult(success, list.size - success)
            if (notify) {
                ToastUtils2.show(if (success == list.size) "备份完成" else "备份失败，请稍后重试")
            }
        }
    }

    fun backUpRecords(records: List<RecordEntity?>, callback: BatchBackUpCallback) {
        syncRecords(records, callback, false)
    }

    /**
     * Sends the full state of the record, including every sub-task currently stored for its
     * groupId. It returns true only when the server answers CODE_OK. A network exception passes up
     * to the caller.
     */
    private fun backUp(record: RecordEntity, action: String): Boolean {
        val uuid = UserHelper.getUserId()
        val subTasks = ScheduleRepository.getInstance().getSubTasks(uuid, record.groupId).map {
            mapOf("doId" to it.subTaskId, "schId" to record.groupId, "uuid" to uuid, "ctime" to it.createTime, "content" to it.content)
        }
        // Null repeat rule and background fields are sent as empty strings, not left out.
        val params = params(
            "action" to action, "schId" to record.groupId, "name" to record.title, "tag" to record.tag,
            "remind_time" to record.clockTime, "day_value" to record.startTime, "day_type" to record.isLunar,
            "repeat_cycle" to (record.repeatRule ?: ""), "is_top" to record.isTop, "bg_json" to (record.bgData ?: ""),
            "bg_img_local" to (record.localBgPath ?: ""), "bg_img" to (record.serverBgPath ?: ""), "dolist" to subTasks
        )
        val picture = record.localBgPath?.let { File(it) }
        var serverPath = record.serverBgPath
        // The picture goes up only when the local file exists and the server has no path for it
        // yet. Otherwise the request carries the encrypted data alone.
        val ok = if (picture != null && picture.isFile && serverPath.isNullOrEmpty()) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", encrypt(params))
                .addFormDataPart("bgimg", picture.name, RequestBody.create(MediaType.parse("image/jpeg"), picture))
                .build()
            val answer = api.backupSchedule(body).execute().body()
            // The server's image URL becomes the serverPath stored below, so the next backup skips
            // the upload.
            serverPath = answer?.data?.imageUrl
            answer != null && answer.code == Consts.Http.CODE_OK
        } else {
            val answer = api.backupSchedule(encrypt(params)).execute().body()
            answer != null && answer.code == Consts.Http.CODE_OK
        }
        if (ok) {
            // Sets the record to synced (1) and stores the server path.
            ScheduleRepository.getInstance().updateRecordSyncWithServer(1, serverPath, uuid, record.groupId)
        }
        return ok
    }

    /**
     * The record's backup leaves the server (its local rows are already gone). A delete the server
     * missed is sent again with the next sync, and no pull brings the event back meanwhile.
     */
    fun deleteGroup(groupId: String) {
        // Runs only for a signed-in user. A guest's delete is never queued.
        whenSignedIn {
            // A delete the server did not confirm is appended to the user's pending list for
            // syncRecords to retry.
            if (!deleteOnServer(groupId)) {
                val store = PreferenceHelper.getUserPrefs(UserHelper.getUserId())
                PreferenceHelper.putString(store, PENDING_DELETES, (pendingDeletes(store) + groupId).joinToString(","))
            }
        }
    }

    /**
     * A network exception, an empty body or any code other than CODE_OK all give false.
     */
    private fun deleteOnServer(groupId: String) =
        runCatching { api.deleteSchedule(encrypt(params("schId" to groupId))).execute().body() }.getOrNull()?.code == Consts.Http.CODE_OK

    /**
     * An empty stored string splits to a single "", which is filtered out, giving an empty list.
     */
    private fun pendingDeletes(store: MMKV) = PreferenceHelper.getString(store, PENDING_DELETES, "").split(",").filter { it.isNotEmpty() }

    fun recordSubTaskCreated(subTask: SubTaskEntity) {
        // Sends the sub-task as "add" to the same to-do endpoint that updates use.
        sendSubTask("add", subTask.content, subTask.createTime, subTask.subTaskId, subTask.groupId)
    }

    /**
     * Same as recordSubTaskCreated.
     */
    fun syncSubTask(subTask: SubTaskEntity) {
        recordSubTaskCreated(subTask)
    }

    fun recordSubTaskUpdated(content: String, createTime: Long, subTaskId: String, groupId: String) {
        sendSubTask("update", content, createTime, subTaskId, groupId)
    }

    fun insertRecord(content: String, createTime: Long, subTaskId: String, groupId: String) {
        // Forwards to recordSubTaskUpdated, so this sends a sub-task "update".
        recordSubTaskUpdated(content, createTime, subTaskId, groupId)
    }

    fun recordSubTaskDeleted(subTask: SubTaskDetailEntity) {
        whenSignedIn {
            // The record and the sub-task are identified by schId and doId. Any failure marks the
            // parent record unsynced.
            val answer = runCatching { api.delToDo(encrypt(params("schId" to subTask.groupId, "doId" to subTask.subTaskId))).execute().body() }.getOrNull()
            markUnsyncedUnless(answer?.code == Consts.Http.CODE_OK, subTask.groupId)
        }
    }

    fun syncSubTaskDetail(subTask: SubTaskDetailEntity) {
        // Forwards to recordSubTaskDeleted.
        recordSubTaskDeleted(subTask)
    }

    private fun sendSubTask(action: String, content: String?, createTime: Long, subTaskId: String?, groupId: String) {
        whenSignedIn {
            // Add and update share the to-do endpoint and differ only in the action value.
            val params = params("action" to action, "schId" to groupId, "doId" to subTaskId, "content" to content, "ctime" to createTime)
            val answer = runCatching { api.addToDo(encrypt(params)).execute().body() }.getOrNull()
            markUnsyncedUnless(answer?.code == Consts.Http.CODE_OK, groupId)
        }
    }

    /** A change the server missed (its record not there yet, or no answer) goes with the next sync. */
    private fun markUnsyncedUnless(done: Boolean, groupId: String) {
        // Only a failure changes the flag, setting it to 0. Success leaves it as it was, because
        // the full record is synced only through backUp.
        if (!done) {
            ScheduleRepository.getInstance().updateRecordSync(0, UserHelper.getUserId(), groupId)
        }
    }

    /**
     * Restores the account's events from the server on sign-in, before the session is stored:
     * records, their schedule rows (a repeating one expanded as NewEditFragment does) and their
     * sub-tasks, owned by uuid and marked synced. The callback runs on the main thread.
     */
    fun pullRecords(uuid: String, callback: BatchPullCallback) {
        // Callbacks are posted to the main looper, while the pull itself runs on the sync thread,
        // after any queued work.
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            main.post { callback.onStart() }
            val params = mutableMapOf<String, Any?>("commonPackageInfo" to getCommonPackageInfo(), "uuid" to uuid)
            val answer = runCatching { api.batchPull(encrypt(params)).execute().body() }.getOrNull()
            if (answer == null || answer.code != Consts.Http.CODE_OK) {
                main.post { callback.onError() }
                return@execute
            }
            // Events the user deleted whose deletes have not reached the server yet are skipped,
            // so they are not restored.
            val pending = pendingDeletes(PreferenceHelper.getUserPrefs(uuid))
            val items = answer.data?.dataScheduleSid.orEmpty().filterNot { it.schId in pending }
            items.forEachIndexed { index, item ->
                restore(uuid, item)
                // The percentage is computed before posting, so each post carries its own value.
                // For example, four items give 25, 50, 75 and 100.
                val progress = (index + 1) * 100 / items.size
                main.post { callback.onProgress(progress) }
            }
            // noDataPull also fires when the server returned events but all of them were pending
            // deletes.
            main.post { if (items.isEmpty()) callback.noDataPull() else callback.onComplete() }
        }
    }

    private fun restore(uuid: String, item: BatchPullResponse.BatchPullData) {
        val repository = ScheduleRepository.getInstance()
        // Local rows with this schId are removed first, so a repeated pull replaces the event
        // instead of duplicating it.
        repository.deleteRecord2(uuid, item.schId)
        repository.deleteSchedule(uuid, item.schId)
        repository.deleteSubTasks(uuid, item.schId)
        val record = RecordEntity()
        record.userId = uuid
        record.groupId = item.schId
        record.title = item.name
        record.tag = item.tag
        record.clockTime = item.remind_time
        record.startTime = item.day_value
        record.isLunar = item.day_type
        record.repeatRule = item.repeat_cycle ?: ""
        record.isTop = item.is_top
        record.bgData = item.bg_json
        record.localBgPath = item.bg_img_local
        record.serverBgPath = item.bg_img
        // Each restored record goes after the current highest sort position, so the pull order is
        // kept at the end of the list.
        record.dragSort = repository.maxDragSort2 + 1
        record.isSyncSuccess = 1
        repository.insertRecord2(record)

        val schedule = ScheduleEntity()
        schedule.userId = uuid
        schedule.groupId = item.schId
        // A fresh task ID is generated on every restore, so the schedule and the calendar event do
        // not reuse earlier IDs.
        schedule.taskId = SessionHelper.newTaskId()
        schedule.title = item.name
        schedule.tag = item.tag
        schedule.todoDate = item.day_value
        schedule.startTime = item.day_value
        schedule.clockTime = item.remind_time
        schedule.isLunar = item.day_type
        schedule.isTop = item.is_top
        schedule.dragSort = record.dragSort
        // An empty rule string means a one-off event. A rule whose freq is 5 takes the same
        // single-row path.
        val rule = if (record.repeatRule.isEmpty()) null else JsonUtil.fromJson(record.repeatRule, RepeatRule::class.java)
        if (rule != null && rule.freq != 5) {
            // RepeatScheduleUtils expands the rule into several schedule rows, built from this
            // template row.
            repository.insertSchedules(RepeatScheduleUtils.buildSchedules(rule, schedule))
        } else {
            val remindAt = DateUtils3.mergeDateTime(schedule.startTime, schedule.clockTime)
            // A calendar event is added only when a reminder time is set and the merged date and
            // time is still in the future. Its ID is kept on the schedule row.
            if (schedule.clockTime > 0 && remindAt > System.currentTimeMillis()) {
                val event = CalenderEntity()
                event.startTime = remindAt
                event.taskContent = schedule.title
                event.taskId = schedule.taskId
                schedule.calendarEventId = AlarmCanceler.addCalendarEvent(event)
            }
            // The single row is stored with no repeat rule, even when the rule had freq 5.
            schedule.repeatRule = ""
            repository.insertSchedule(schedule)
        }
        // A missing dolist restores no sub-tasks. Each restored sub-task is marked synced.
        repository.insertSubTasks(item.dolist.orEmpty().map {
            val subTask = SubTaskEntity()
            subTask.userId = uuid
            subTask.groupId = item.schId
            subTask.subTaskId = it.doId
            subTask.content = it.content
            subTask.createTime = it.ctime
            subTask.isSyncSuccess = 1
            subTask
        })
    }
}
