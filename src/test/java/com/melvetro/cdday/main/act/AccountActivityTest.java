/*
 * Checks the account screen and the nickname editor for a user signed in through UserHelper
 * against the backend started by BackendRule, which the tests query for the stored user and
 * schedules. Sign-out clears the session, the user id and the local records, and puts the guest's
 * default matter in place. If an unsynced event exists, sign-out waits while that event is backed
 * up first. Cancelling the account removes the user on the server. Nickname and avatar changes are
 * awaited until the server and UserHelper agree.
 */
package com.melvetro.cdday.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.MatterEntity;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.helper.UserHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.MatterRepository;
import app.bootstrap.ScheduleRepository;
import backend.stub.BackendRule;

/**
 * The account screen and the nickname editor on the login and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed in; the login completes asynchronously, so the user id is read
        // only after isLoggedIn turns true.
        UserHelper.loginWithWx(null, null);
        BackendRule.await(UserHelper::isLoggedIn);
        uid = UserHelper.getUserId();
    }

    /**
     * Stores one event for the signed-in user; synced becomes its isSyncSuccess flag and part of
     * its group id, g0 for an unsynced event and g1 for a synced one.
     */
    private void addEvent(int synced) {
        RecordEntity event = new RecordEntity();
        event.userId = uid;
        event.groupId = "g" + synced;
        event.title = "考试";
        event.isSyncSuccess = synced;
        ScheduleRepository.getInstance().insertRecord2(event);
    }

    private static AccountActivity open() {
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @Test
    public void signingOutClearsTheSessionAndTheLocalData() {
        addEvent(1);
        AccountActivity account = open();
        account.findViewById(R.id.tv_logout).performClick();
        // Sign-out goes ahead only through the confirm button of the dialog it shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertFalse(UserHelper.isLoggedIn());
        // After sign-out the user id falls back to 0 and no records are left.
        assertEquals("0", UserHelper.getUserId());
        assertEquals(0, ScheduleRepository.getInstance().countRecords());
        // a guest's default matter takes the place of the user's
        MatterEntity matter = MatterRepository.getInstance().getDatabase().matterDao().getMatter2("0");
        assertEquals("和TA在一起", matter.title);
        assertTrue(account.isFinishing());
    }

    @Test
    public void unsyncedEventsAreBackedUpBeforeSigningOut() {
        addEvent(0);
        AccountActivity account = open();
        account.findViewById(R.id.tv_logout).performClick();
        // The unsynced event holds sign-out back: the toast asks the user to wait while the backup
        // runs, the session stays, and the event reaches the server's schedules for this user.
        ShadowLooper.idleMainLooper();
        assertEquals("正在备份中，请稍后再退出", ShadowToast.getTextOfLatestToast());
        assertTrue(UserHelper.isLoggedIn());
        BackendRule.await(() -> !backend.server().getSchedules(uid).isEmpty());
    }

    @Test
    public void cancellingTheAccountRemovesItAndSignsOut() {
        // No confirmation is clicked here; once the session ends, the server must no longer have
        // the user.
        open().findViewById(R.id.vg_logoff).performClick();
        BackendRule.await(() -> !UserHelper.isLoggedIn());
        assertNull(backend.server().getUser(uid));
    }

    @Test
    public void aNewNicknameReachesTheServerAndTheAccountScreen() {
        AccountActivity account = open();
        account.findViewById(R.id.vg_change_nick).performClick();
        // The editor is built from the intent the account screen started.
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("小满");
        nick.findViewById(R.id.tv_confirm).performClick();

        // Once the editor finishes, the new name must already be on the server, in UserHelper and
        // on the account screen, which was not rebuilt.
        BackendRule.await(nick::isFinishing);
        assertEquals("小满", backend.server().getUser(uid).get("showUserName").getAsString());
        assertEquals("小满", UserHelper.getShowUserName());
        assertEquals("小满", ((TextView) account.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        String name = backend.server().getUser(uid).get("showUserName").getAsString();
        // Opened without an intent and confirmed with the field empty: a toast asks for a name,
        // the server keeps the old one and the editor stays open.
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class).setup().get();
        nick.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(name, backend.server().getUser(uid).get("showUserName").getAsString());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void aNewAvatarReachesTheServer() {
        // Storage and camera permissions are granted before the avatar change starts; the test
        // waits for a non-empty header URL and expects the server to store the same one.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        open().findViewById(R.id.vg_change_avatar).performClick();
        BackendRule.await(() -> !UserHelper.getUserHeaderUrl().isEmpty());
        assertEquals(UserHelper.getUserHeaderUrl(), backend.server().getUser(uid).get("userAvatarUrl").getAsString());
    }
}
