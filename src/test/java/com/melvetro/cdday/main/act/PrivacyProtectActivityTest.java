/*
 * Drives the app-lock settings screen and the splash start under Robolectric, with BackendRule
 * applied around every test. setPassword opens the settings, follows the started LockActivity
 * through next and enters the same code twice, which turns the password switch on. The tests then
 * check three things: a later SplashActivity start routes through LockActivity before
 * MainActivity, turning the lock off takes the right code, and the fingerprint row depends on
 * detected hardware and an enrolled finger. The fingerprint state lives in one shared
 * ShadowFingerprintManager, so the hardware flag must be set before the screen that reads it is
 * built.
 */
package com.melvetro.cdday.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.SplashActivity;
import com.melvetro.cdday.lock.FingerprintActivity;
import com.melvetro.cdday.lock.LockActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.AppConstants;
import app.bootstrap.Consts;
import app.bootstrap.PreferenceHelper;
import backend.stub.BackendRule;

/**
 * The app lock's settings and the start that asks for the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Robolectric's shadow of the system fingerprint service, which lets a test set hardware
     * presence and enrolled fingers and report a successful match.
     */
    private static ShadowFingerprintManager fingerprints() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    /**
     * Takes the latest intent the given activity started and asserts that it targets the given
     * class. It then builds and fully sets up that screen from the same intent, so the intent's
     * extras reach it. getNextStartedActivity removes the intent from the queue, so one start can
     * be followed only once; if nothing was started, the null intent throws before the assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The lock screen acts on the confirm click, so the text has to be in the field first.
     */
    private static void enter(LockActivity lock, String password) {
        ((EditText) lock.findViewById(R.id.et_password)).setText(password);
        lock.findViewById(R.id.tv_confirm).performClick();
    }

    private static String tip(LockActivity lock) {
        return ((TextView) lock.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static boolean on(Activity settings, int switchId) {
        return ((Switch) settings.findViewById(switchId)).isChecked();
    }

    /**
     * The lock screen finishes only after the second matching entry. The settings activity is
     * returned so callers can read its switches and tap its rows again.
     */
    private static PrivacyProtectActivity setPassword(String password) {
        PrivacyProtectActivity settings = Robolectric.buildActivity(PrivacyProtectActivity.class).setup().get();
        settings.findViewById(R.id.vg_password).performClick();
        LockActivity lock = next(settings, LockActivity.class);
        enter(lock, password);
        enter(lock, password);
        assertTrue(lock.isFinishing());
        return settings;
    }

    @Test
    public void aPasswordLockSetHereIsAskedForByTheNextStart() {
        // Once the lock screen has closed, the screen that setPassword returns must already show
        // the password switch as on.
        assertTrue(on(setPassword("2580"), R.id.switch_password));

        // The privacy-agreed flag is set first; with it, the splash start is expected to go
        // straight to LockActivity.
        PreferenceHelper.putBoolean(AppConstants.PrefKeys.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LockActivity lock = next(splash, LockActivity.class);
        assertEquals("请输入密码", tip(lock));
        // A wrong code only changes the tip, and the splash screen starts nothing, which the null
        // check below proves.
        enter(lock, "1111");
        assertEquals("密码错误，请重试", tip(lock));
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        enter(lock, "2580");
        // Idling the main looper lets the work posted after the correct code run before the splash
        // screen's next start is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningThePasswordLockOffNeedsThePassword() {
        PrivacyProtectActivity settings = setPassword("2580");
        // With the lock on, tapping the row opens LockActivity to check the code instead of
        // flipping the switch directly.
        settings.findViewById(R.id.vg_password).performClick();
        LockActivity lock = next(settings, LockActivity.class);
        // A wrong code leaves the switch on, and the same lock screen then accepts the right code.
        // Because the read uses the default true, a missing PASSWORD_PROTECT key would also fail
        // the final check.
        enter(lock, "0000");
        assertTrue(on(settings, R.id.switch_password));
        enter(lock, "2580");
        assertFalse(on(settings, R.id.switch_password));
        assertFalse(PreferenceHelper.getBoolean(Consts.PrefKeys.PASSWORD_PROTECT, true));
    }

    @Test
    public void theFingerprintLockNeedsAFingerAndTurnsOnWithAMatch() {
        // The screen is built only after the hardware flag is set, because the finger row's
        // visibility is decided during setup.
        fingerprints().setIsHardwareDetected(false);
        PrivacyProtectActivity settings = Robolectric.buildActivity(PrivacyProtectActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.vg_finger).getVisibility());

        fingerprints().setIsHardwareDetected(true);
        settings = Robolectric.buildActivity(PrivacyProtectActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.vg_finger).getVisibility());
        // With hardware present but no finger enrolled, the click shows a toast once the looper
        // idles and starts no screen.
        settings.findViewById(R.id.vg_finger).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先在系统设置添加一个指纹", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());

        // With one enrolled finger the same click opens FingerprintActivity. A successful match
        // finishes it and turns on both the switch and FINGER_PROTECT; the read's default of false
        // makes a missing key fail.
        fingerprints().setDefaultFingerprints(1);
        settings.findViewById(R.id.vg_finger).performClick();
        FingerprintActivity finger = next(settings, FingerprintActivity.class);
        fingerprints().authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(finger.isFinishing());
        assertTrue(on(settings, R.id.switch_finger));
        assertTrue(PreferenceHelper.getBoolean(Consts.PrefKeys.FINGER_PROTECT, false));
    }
}
