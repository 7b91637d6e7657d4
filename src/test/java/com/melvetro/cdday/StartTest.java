/*
 * Launches SplashActivity or MainActivity in Robolectric and checks where each start leads by
 * reading the intents the app asks to start, instead of following them. The consent tests click
 * the consent dialog's buttons and check the stored PRIVACY_AGREED flag. The later-run test stores
 * preferences first and checks which activity is started. The remaining tests build MainActivity
 * directly and check fragment visibility and the pager position. Work such as showing a dialog,
 * committing a fragment or queuing a start is checked only after the main looper has been idled.
 * Each start is read through nextStarted, which consumes one queued intent per call.
 */
package com.melvetro.cdday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.lock.LockActivity;
import com.melvetro.cdday.main.HomeTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.bootstrap.AppConstants;
import app.bootstrap.HomePageFragment;
import app.bootstrap.HomeTabs;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.PushMessageListener;
import backend.stub.BackendRule;

/**
 * The start (A1, A2) and the main screen's tab bar (A3), as the launcher runs them, and the main
 * screen as an opened push starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A JUnit rule, so a new instance is applied around every test method in this class.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue. Two calls
     * in a row therefore see two different starts, and null means no further start was asked for.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksForConsentAndAgreeingOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs anything that setup posted to the main looper, so a dialog shown from posted
        // work is already open when getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNotNull(DetailTestSupport.find(consent.getWindow().getDecorView(), "个人信息保护指引"));
        // While consent is still open, no start is queued: the app waits on the dialog.
        assertNull(nextStarted());

        DetailTestSupport.find(consent.getWindow().getDecorView(), "同意").performClick();
        ShadowLooper.idleMainLooper();

        // The flag and the queued start are checked only after idling, because the click's effects
        // may run as posted work.
        assertTrue(PreferenceHelper.getFlag(AppConstants.PrefKeys.PRIVACY_AGREED));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceLeavesTheAppWithoutGoingOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DetailTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意").performClick();
        ShadowLooper.idleMainLooper();
        // The first refusal leads to a second dialog, so getLatestDialog is read again to find its
        // 退出应用 button.
        DetailTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出应用").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        assertFalse(PreferenceHelper.getFlag(AppConstants.PrefKeys.PRIVACY_AGREED));
        assertNull(nextStarted());
    }

    @Test
    public void laterRunGoesStraightOnAndAskedLockComesFirst() {
        // With consent already stored, setup alone queues the start, and the test reads it without
        // idling the looper.
        PreferenceHelper.putBoolean(AppConstants.PrefKeys.PRIVACY_AGREED, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first launch's intent was consumed above, so the next read sees only the second
        // launch, which goes to LockActivity once the lock flag is set.
        PreferenceHelper.putBoolean(AppConstants.PrefKeys.GESTURE_LOCK_ENABLED, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LockActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabBarSwitchesTheShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName());
        assertNotNull(home);
        assertTrue(home.isVisible());

        HomeTabLayout tabs = main.findViewById(R.id.home_tab_layout);
        tabs.selectTabByType(HomeTabs.ME);
        // Idling lets the tab switch's fragment change take effect before isVisible is read.
        ShadowLooper.idleMainLooper();
        assertFalse(home.isVisible());

        tabs.selectTabByType(HomeTabs.HOME);
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
    }

    @Test
    public void aPushOpenedOnAColdStartShowsItsHomePage() {
        // The payload's click_type decides the page. The intent the listener queues is the one
        // MainActivity is then built with, as it would be on a cold start.
        new PushMessageListener(RuntimeEnvironment.getApplication())
                .onNotificationClick(RuntimeEnvironment.getApplication(), "{\"click_type\":\"jumpToSolar\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName()).isVisible());
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
