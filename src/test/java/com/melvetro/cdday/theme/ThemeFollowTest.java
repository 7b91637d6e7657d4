package com.melvetro.cdday.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.widget.MergeTitleLayout;
import com.melvetro.cdday.widget.slow.SlowMotionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ThemeUtil;

/**
 * The themed pieces that screens are built of follow a newly stored skin at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeFollowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        ThemeUtil.cachedTheme = null;
        ThemeUtil.previewThemeStyle = null;
    }

    private int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void titleBarAndSlowMotionFollowTheReloadedSkin() {
        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, 1);
        MergeTitleLayout bar = new MergeTitleLayout(app);
        SlowMotionView slow = new SlowMotionView(app);
        TextView title = bar.findViewById(R.id.tv_title);
        assertEquals(app.getColor(R.color.main_color1), background(bar));
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // A plain skin has no drifting background.
        assertNull(slow.getBackground());

        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, 13);
        ThemeUtil.reloadTheme();
        assertEquals(app.getColor(R.color.main_color13), background(bar));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(app.getColor(R.color.main_color13), background(slow));
    }
}
