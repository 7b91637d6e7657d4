/*
 * Robolectric tests for choosing a skin from three places: the carousel (SelectThemeActivity), its
 * full-screen preview (PreviewMainActivity) and the grid (MergeThemeActivity). Each test starts
 * from stored style 0, picks a skin and then reads Consts.PrefKeys.THEME_STYLE back through
 * PreferenceHelper. They also read the colour of a title bar or widget, so they check both the
 * stored style and what open screens and placed widgets show. The mapping from carousel page or
 * grid cell to style number is fixed by the asserts: page 6 gives 11, page 8 gives 13, cell 7
 * gives 4 and cell 0 gives 15.
 */
package com.melvetro.cdday.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.PreviewMainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.ld.activity.DLActivity;
import com.melvetro.cdday.tools.PinkTwoTwoWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ThemeUtil;

/**
 * E1 and E2: a skin chosen on the carousel, its preview or the grid is stored and followed.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * The Robolectric application, fetched again before every test.
     */
    private Application app;

    /**
     * Runs before each test so every test starts from the same stored style, whatever an earlier
     * test chose.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        PreferenceHelper.init(app);
        // The static theme fields are cleared so the stored preference, not a value left in these
        // fields, decides the theme.
        ThemeUtil.cachedTheme = null;
        ThemeUtil.previewThemeStyle = null;
        // Style 0 is the baseline; the tests compare what they store against it, and the preview
        // test expects it to stay 0 until a skin is chosen.
        PreferenceHelper.putInt(Consts.PrefKeys.THEME_STYLE, 0);
        // A birth time and a death age are stored before any screen starts, so screens that read
        // these keys find values.
        PreferenceHelper.putLong(Consts.PrefKeys.BIRTH_TIME, 631152000000L);
        PreferenceHelper.putInt(Consts.PrefKeys.DEATH_AGE, 80);
    }

    /**
     * Opens the carousel on a given page through the "params_index" extra. It then idles the main
     * looper, so work the carousel posts while opening has run before the test reads its views.
     */
    private SelectThemeActivity openCarouselAt(int page) {
        SelectThemeActivity carousel = Robolectric.buildActivity(SelectThemeActivity.class,
                new Intent(app, SelectThemeActivity.class).putExtra("params_index", page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return carousel;
    }

    /**
     * Reads a view's solid background colour. It throws ClassCastException if that background is
     * not a ColorDrawable.
     */
    private static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void aChosenSkinIsStoredAndAnOpenScreenAndAWidgetFollowIt() {
        // The clock screen is opened before the skin is chosen, so the test checks that a screen
        // already open repaints and not only a newly opened one.
        DLActivity clock = Robolectric.buildActivity(DLActivity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A placed widget is created with its 2x2 layout, so its view can be checked after the
        // skin changes.
        int widgetId = widgets.createWidget(PinkTwoTwoWidget.class, R.layout.normal_two_two_widget);
        // The clock starts in colour 0, which matches the stored style 0.
        assertEquals(app.getColor(R.color.main_color0), background(clock, R.id.merge_title_layout));

        SelectThemeActivity carousel = openCarouselAt(6);
        assertEquals("猫小团", ((TextView) carousel.findViewById(R.id.tv_name)).getText().toString());
        carousel.findViewById(R.id.tv_select).performClick();

        assertTrue(carousel.isFinishing());
        assertEquals(11, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, 0));
        // The clock, still open and never recreated, now shows colour 11.
        assertEquals(app.getColor(R.color.main_color11), background(clock, R.id.merge_title_layout));
        View widget = widgets.getViewFor(widgetId);
        assertEquals(app.getColor(R.color.main_color11), ((ColorDrawable) widget.findViewById(R.id.item_view).getBackground()).getColor());
    }

    @Test
    public void thePreviewShowsTheSkinBeforeItIsChosen() {
        // Page 8 opens the skin whose preview shows colour 13.
        SelectThemeActivity carousel = openCarouselAt(8);
        carousel.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(carousel).getNextStartedActivity();
        assertEquals(PreviewMainActivity.class.getName(), preview.getComponent().getClassName());

        PreviewMainActivity main = Robolectric.buildActivity(PreviewMainActivity.class, preview).setup().get();
        // The bear skin's drifting background shows; nothing is stored yet.
        assertEquals(View.VISIBLE, main.findViewById(R.id.slowMotionView).getVisibility());
        assertEquals(app.getColor(R.color.main_color13), background(main, R.id.slowMotionView));
        // A default of -1 would show a missing key. Reading 0 shows the baseline from setUp is
        // still stored.
        assertEquals(0, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, -1));

        main.findViewById(R.id.tv_select_me).performClick();
        // The choice is stored only when "select me" is tapped on the preview.
        assertEquals(13, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, -1));
        assertTrue(main.isFinishing());
        // Choosing from the preview also closes the carousel beneath it, so the user goes back
        // past both screens.
        assertTrue(carousel.isFinishing());
    }

    /**
     * Idles first so the grid's RecyclerView has laid out and bound its cells.
     * findViewHolderForAdapterPosition returns null for a cell that is not laid out, and the click
     * would then throw.
     */
    private static void tapCell(MergeThemeActivity grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.rv_theme);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theGridAppliesTheTappedSkinButNotThePlaceholder() {
        MergeThemeActivity grid = Robolectric.buildActivity(MergeThemeActivity.class).setup().get();
        // Cell 7 stores style 4 and paints the title bar with colour 4.
        tapCell(grid, 7);
        assertEquals(4, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, 0));
        assertEquals(app.getColor(R.color.main_color4), background(grid, R.id.title_layout));
        // This plain skin keeps the drifting background hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.slowMotionView).getVisibility());

        // A cartoon skin passes UserHelper.isEnabled() as it stands and shows its drifting background.
        tapCell(grid, 0);
        // Cell 0 stores style 15 and turns the drifting background on.
        assertEquals(15, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, 0));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.slowMotionView).getVisibility());

        // Cell 11 is the placeholder. Tapping it shows a toast, and style 15 from the previous tap
        // stays stored.
        tapCell(grid, 11);
        assertEquals("更多精彩皮肤正在制作中，敬请期待...", ShadowToast.getTextOfLatestToast());
        assertEquals(15, PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, 0));
    }
}
