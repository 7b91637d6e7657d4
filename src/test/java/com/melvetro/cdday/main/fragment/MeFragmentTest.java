/*
 * Exercises the ME tab of MainActivity. setUp builds the main screen and selects the tab, and each
 * test reads the tab's views through the shared main field. One test signs in by tapping the user
 * row, waits for UserHelper to report a login, and compares the shown name with the server's
 * showUserName. It then logs out and posts LogoutEvent. The other test taps each row and reads
 * which screen it started.
 */
package com.melvetro.cdday.main.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.HomeTabLayout;
import com.melvetro.cdday.main.StarPushActivity;
import com.melvetro.cdday.main.act.AccountActivity;
import com.melvetro.cdday.main.act.PrivacyProtectActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.bootstrap.HomeTabs;
import backend.stub.BackendRule;
import com.melvetro.cdday.event.LogoutEvent;

/**
 * The main screen's ME tab: who is signed in, and the way to the account-side screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeTabLayout) main.findViewById(R.id.home_tab_layout)).selectTabByType(HomeTabs.ME);
        // The tab switch's fragment work is posted, so the looper runs it before any test looks up
        // ME views.
        ShadowLooper.idleMainLooper();
    }

    private String name() {
        return ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString();
    }

    /**
     * Clicks a row and returns the class name of the screen it started; a row that starts nothing
     * throws a NullPointerException here.
     */
    private String opened(int row) {
        main.findViewById(row).performClick();
        return Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMeTabShowsTheSignedInUser() {
        assertEquals("点击登录", name());
        main.findViewById(R.id.vg_me_user).performClick();
        // Sign-in completes off the test thread, so the test waits for the logged-in state and
        // then idles the looper before the name is read.
        BackendRule.await(UserHelper::isLoggedIn);
        ShadowLooper.idleMainLooper();
        String server = backend.server().getUser(UserHelper.getUserId()).get("showUserName").getAsString();
        assertEquals(server, name());
        // Once signed in, the same user row leads to AccountActivity.
        assertEquals(AccountActivity.class.getName(), opened(R.id.vg_me_user));

        UserHelper.logout();
        // The name is checked straight after the post with no looper idle, so the tab must handle
        // LogoutEvent on the posting thread.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("点击登录", name());
    }

    @Test
    public void theRowsOpenTheAccountSideScreens() {
        assertEquals(PayActivity.class.getName(), opened(R.id.vg_me_vip));
        assertEquals(PrivacyProtectActivity.class.getName(), opened(R.id.vg_me_protect));
        assertEquals(StarPushActivity.class.getName(), opened(R.id.vg_me_star_push));
        assertEquals(AdSettingActivity.class.getName(), opened(R.id.vg_me_ad_setting));
    }
}
