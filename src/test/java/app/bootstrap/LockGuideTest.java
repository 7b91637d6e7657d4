/*
 * Starts the lock guide screen with the app name set through StabilityKit, takes the intent that
 * start() fires, and builds the host activity from it under Robolectric. The test then checks that
 * each of three method tips carries the bracketed app name, that the first recents picture loaded,
 * and that a click on the title bar's first child finishes the host.
 */
package app.bootstrap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cys.container.activity.CysStackHostActivity;
import com.melvetro.cdday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock-in-recents guide: three ways to lock the app, each naming it, and the title bar's back.
 */
@RunWith(RobolectricTestRunner.class)
public class LockGuideTest {

    @Test
    public void guideNamesTheAppAndBackCloses() {
        // The two init calls come before start(), and the name given here is the one each tip is
        // checked for below.
        ContextProvider.init(RuntimeEnvironment.getApplication());
        StabilityKit.init(new StabilityConfig.Builder().setAppName("倒数日").build());
        LockGuideFragment.start();
        // start() only fires an intent; the shadow application records it, and building the host
        // activity from that intent is what creates the screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CysStackHostActivity host = Robolectric.buildActivity(CysStackHostActivity.class, next).setup().get();

        for (int id : new int[]{R.id.tv_method1, R.id.tv_method2, R.id.tv_method3}) {
            String tip = ((TextView) host.findViewById(id)).getText().toString();
            assertTrue(tip, tip.contains("【倒数日】"));
        }
        assertNotNull(((ImageView) host.findViewById(R.id.iv_lock_recent_one)).getDrawable());

        ((ViewGroup) host.findViewById(R.id.cys_title_bar)).getChildAt(0).performClick();
        assertTrue(host.isFinishing());
    }
}
