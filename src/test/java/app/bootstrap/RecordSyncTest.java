/*
 * Checks sign-in and the backup of events against the server that BackendRule runs, with a
 * schedule repository opened afresh for each test. signIn() logs in through loginWithWx and
 * records sync progress; saveEvent() stores a record locally and hands it to RecordSync as an
 * addition; onServer() reads what the server holds for one group id. Uploads and pulls finish
 * asynchronously, so each test waits with BackendRule.await on a sync status flag, the server's
 * contents or a callback result.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.google.gson.JsonObject;
import com.login.base.repository.bean.UserInfo;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.SubTaskEntity;
import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.interfaces.BatchBackUpCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.stub.BackendRule;

/**
 * Sign-in through UserHelper and the backup of events through RecordSync, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSyncTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ScheduleRepository repository;
    /**
     * Collects the percentages syncProgress reports during sign-in; one test clears it before a
     * second sign-in and expects the last value to be 100.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new application each test: schedule.db opens anew in its files.
        repository = DetailTestSupport.openRepository();
    }

    private UserInfo signIn() {
        // A one-element array lets the anonymous callback hand the user back, and await polls
        // until loginSuccess fills it.
        final UserInfo[] user = new UserInfo[1];
        UserHelper.loginWithWx(new UserHelper.ILoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void loginFail() {
                fail("sign-in failed");
            }

            @Override
            public void syncStart() {
            }

            @Override
            public void syncProgress(int percent) {
                progress.add(percent);
            }
        }, null);
        BackendRule.await(() -> user[0] != null);
        return user[0];
    }

    private RecordEntity saveEvent(String owner, String groupId, String title) {
        RecordEntity record = new RecordEntity();
        record.userId = owner;
        record.groupId = groupId;
        record.title = title;
        record.tag = 2;
        record.startTime = 1767225600000L;
        record.repeatRule = "";
        repository.insertRecord2(record);
        // Saving locally first and then uploading with ADD gives the tests a group whose sync
        // status turns to 1 once the server accepts it.
        RecordSync.INSTANCE.upload(record, Consts.EventSource.ADD);
        return record;
    }

    private JsonObject onServer(String uuid, String groupId) {
        // Yields null when the server has no schedule for that group, which the delete test waits
        // for.
        return backend.server().getSchedules(uuid).get(groupId);
    }

    @Test
    public void signInReachesTheBackendAndStoresTheSession() {
        String uuid = signIn().getUuid();

        assertNotNull(backend.server().getUser(uuid));
        assertTrue(UserHelper.isLoggedIn());
        assertEquals(uuid, UserHelper.getUserId());
        // The shown name must equal the showUserName field the server holds for this uuid.
        assertEquals(backend.server().getUser(uuid).get("showUserName").getAsString(), UserHelper.getShowUserName());
    }

    @Test
    public void vipStateIsTheServers() {
        String uuid = signIn().getUuid();
        final String[] answer = new String[1];
        UserHelper.IQueryVipCallback callback = new UserHelper.IQueryVipCallback() {
            @Override
            public void error() {
                answer[0] = "error";
            }

            @Override
            public void isVip(long endTime) {
                answer[0] = "vip " + endTime;
            }

            @Override
            public void notVip() {
                answer[0] = "not vip";
            }
        };
        // A newly signed-in user has no VIP on the server, so the callback must answer notVip.
        UserHelper.checkVip(callback);
        BackendRule.await(() -> answer[0] != null);
        assertEquals("not vip", answer[0]);
        assertFalse(UserHelper.isVip2());

        // The server keeps the VIP end time in seconds and the client stores it in milliseconds:
        // 1900000000 comes back through the callback as is and is kept as 1900000000000.
        backend.server().setVip(uuid, 1900000000L);
        // Clearing answer makes the second await wait for the new reply rather than pass on the
        // old one.
        answer[0] = null;
        UserHelper.checkVip(callback);
        BackendRule.await(() -> answer[0] != null);
        assertEquals("vip 1900000000", answer[0]);
        assertEquals(1900000000000L, UserHelper.getPriceVipEndTime());
    }

    @Test
    public void eventSavedWhileSignedInIsOnTheServer() {
        String uuid = signIn().getUuid();
        RecordEntity record = saveEvent(uuid, "g1", "考试");
        // Status 1 marks the group as synced; only then is the server row checked for the title.
        BackendRule.await(() -> repository.getRecordSyncStatus(uuid, "g1") == 1);
        assertEquals("考试", onServer(uuid, "g1").get("name").getAsString());

        record.title = "期末考试";
        // An UPDATE upload replaces the name on the server, and await polls until the new title
        // shows.
        RecordSync.INSTANCE.upload(record, Consts.EventSource.UPDATE);
        BackendRule.await(() -> onServer(uuid, "g1").get("name").getAsString().equals("期末考试"));
    }

    @Test
    public void signingInOnAFreshInstallPullsTheEventsBack() {
        String uuid = signIn().getUuid();
        saveEvent(uuid, "g1", "生日");
        SubTaskEntity subTask = new SubTaskEntity();
        subTask.userId = uuid;
        subTask.groupId = "g1";
        subTask.subTaskId = "s1";
        subTask.content = "买蛋糕";
        // The sub-task is sent on its own; the await below holds until the server's dolist for g1
        // has it, so both are on the server before the local tables are cleared.
        RecordSync.INSTANCE.recordSubTaskCreated(subTask);
        BackendRule.await(() -> onServer(uuid, "g1") != null && onServer(uuid, "g1").has("dolist")
                && onServer(uuid, "g1").getAsJsonArray("dolist").size() > 0);

        UserHelper.logout();
        // Logout plus clearTables leaves nothing for g1 locally, as the null check proves, so the
        // next sign-in must restore it from the server.
        repository.clearTables();
        assertNull(repository.getRecord(uuid, "g1"));
        progress.clear();

        // Signing in again must give the same uuid and pull back the record, its schedule and its
        // sub-task, with the record marked synced and progress ending at 100.
        assertEquals(uuid, signIn().getUuid());
        RecordEntity restored = repository.getRecord(uuid, "g1");
        assertEquals("生日", restored.title);
        assertEquals(1, restored.isSyncSuccess);
        assertEquals("生日", repository.getScheduleByGroup(uuid, "g1").title);
        assertEquals("买蛋糕", repository.getSubTasks(uuid, "g1").get(0).content);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void aSubTaskTheServerMissedGoesWithTheNextSync() {
        String uuid = signIn().getUuid();
        saveEvent(uuid, "g1", "生日");
        BackendRule.await(() -> repository.getRecordSyncStatus(uuid, "g1") == 1);
        // With the server stopped, the new sub-task cannot reach it, and the group's status must
        // fall back to 0 so the next sync sends it.
        backend.server().stop();
        SubTaskEntity subTask = new SubTaskEntity();
        subTask.groupId = "g1";
        subTask.subTaskId = "s1";
        subTask.content = "买蛋糕";
        RecordSync.INSTANCE.recordSubTaskCreated(subTask);
        BackendRule.await(() -> repository.getRecordSyncStatus(uuid, "g1") == 0);
    }

    @Test
    public void aDeletedEventLeavesTheServer() {
        String uuid = signIn().getUuid();
        saveEvent(uuid, "g1", "旅行");
        BackendRule.await(() -> onServer(uuid, "g1") != null);

        // A delete is both local and sent: removing the row and calling deleteGroup takes the
        // group off the server.
        repository.deleteRecord2(uuid, "g1");
        RecordSync.INSTANCE.deleteGroup("g1");
        BackendRule.await(() -> onServer(uuid, "g1") == null);

        // a delete made while the server is out of reach goes with the next sync; no pull brings it back meanwhile
        saveEvent(uuid, "g2", "搬家");
        BackendRule.await(() -> onServer(uuid, "g2") != null);
        // The host property is saved and then pointed at an unreachable address, so the delete of
        // g2 and the backup that follows cannot reach the server.
        String host = System.getProperty(HostConfig.PROPERTY);
        System.setProperty(HostConfig.PROPERTY, "http://localhost:1");
        repository.deleteRecord2(uuid, "g2");
        RecordSync.INSTANCE.deleteGroup("g2");
        boolean[] tried = new boolean[1];
        // An empty backup list still makes a sync attempt; onResult only marks that it ended,
        // whatever its counts.
        RecordSync.INSTANCE.backUpRecords(new ArrayList<>(), new BatchBackUpCallback() {
            public void onFail() {
            }

            public void onResult(int successCount, int failCount) {
                tried[0] = true;
            }

            public void onStart() {
            }

            public void onProgress(int percent) {
            }
        });
        BackendRule.await(() -> tried[0]);
        // The host is restored before the next sign-in, while g2 is still on the server, so that
        // sign-in can send the pending delete.
        System.setProperty(HostConfig.PROPERTY, host);
        assertNotNull(onServer(uuid, "g2"));
        UserHelper.logout();
        signIn();
        // The pull on sign-in must not bring g2 back, and the queued delete must then remove it
        // from the server.
        assertNull(repository.getRecord(uuid, "g2"));
        BackendRule.await(() -> onServer(uuid, "g2") == null);
    }

    @Test
    public void aGuestsEventsMoveToTheSignedInUser() {
        // Saved under the guest id "0" before any sign-in; after sign-in it must be synced under
        // the new uuid and gone from the guest id.
        saveEvent("0", "g0", "纪念日");

        String uuid = signIn().getUuid();
        BackendRule.await(() -> repository.getRecordSyncStatus(uuid, "g0") == 1);
        assertEquals("纪念日", onServer(uuid, "g0").get("name").getAsString());
        assertNull(repository.getRecord("0", "g0"));
    }

    @Test
    public void aBackgroundPictureIsUploadedWithItsEvent() throws Exception {
        String uuid = signIn().getUuid();
        // Three bytes give the upload a real file to send.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        RecordEntity record = new RecordEntity();
        record.userId = uuid;
        record.groupId = "g2";
        record.title = "婚礼";
        record.localBgPath = picture.getPath();
        repository.insertRecord2(record);
        // saveRecordBg takes the local path, a JSON string and the group id; once the group is
        // synced, the server's bg_img holds a URL under /files/, which the local record must also
        // keep as serverBgPath.
        RecordSync.INSTANCE.saveRecordBg(picture.getPath(), "{}", "g2");

        BackendRule.await(() -> repository.getRecordSyncStatus(uuid, "g2") == 1);
        String url = onServer(uuid, "g2").get("bg_img").getAsString();
        assertTrue(url.contains("/files/"));
        assertEquals(url, repository.getRecord(uuid, "g2").serverBgPath);
    }
}
