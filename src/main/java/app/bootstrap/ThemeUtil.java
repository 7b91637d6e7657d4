package app.bootstrap;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.IThemeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The skin (theme style) the user picked, stored under Consts.PrefKeys.THEME_STYLE. Styles 0 to 9
 * are plain styles drawn in their main colour (main_colorN), 10 to 15 the cartoon styles with
 * light pages, dark text and the slow-motion background; 3 is an old light plain style. The many
 * getters of the style are the names the screens use for it.
 */
public final class ThemeUtil {

    private static final int[] MAIN_COLORS = {
            R.color.main_color0, R.color.main_color1, R.color.main_color2, R.color.main_color3,
            R.color.main_color4, R.color.main_color5, R.color.main_color6, R.color.main_color7,
            R.color.main_color8, R.color.main_color9, R.color.main_color10, R.color.main_color11,
            R.color.main_color12, R.color.main_color13, R.color.main_color14, R.color.main_color15};

    /**
     * Catalogue names of the styles, by style number, as the skin and widget pickers list them.
     */
    private static final String[] STYLE_NAMES = {
            "极简-蓝", "极简-粉", "极简-绿", null, "极简-紫", "极简-咖啡", null, null, null, null,
            "鹿奔奔", "猫小团", "科斯基", "波波熊", "卜卜兔", "躺平蛙"};

    /**
     * Styles in the order of SelectThemeActivity's pages.
     */
    private static final int[] PICKER_STYLES = {0, 1, 2, 4, 5, 10, 11, 12, 13, 14, 15};

    private static final List<IThemeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A style in force instead of the stored one: the previewed style, until the preview clears it.
     */
    public static Integer cachedTheme;

    /**
     * Set by the skin carousel before it opens the preview; the next read takes it into cachedTheme.
     */
    public static Integer previewThemeStyle;

    private ThemeUtil() {
    }

    public static int getSavedThemeStyle() {
        return PreferenceHelper.getInt(Consts.PrefKeys.THEME_STYLE, 0);
    }

    public static int getThemeStyle() {
        if (previewThemeStyle != null) {
            cachedTheme = previewThemeStyle;
            previewThemeStyle = null;
        }
        return cachedTheme != null ? cachedTheme : getSavedThemeStyle();
    }

    public static int getThemeIndex() {
        return getThemeStyle();
    }

    public static int getCurrentTheme() {
        return getThemeStyle();
    }

    public static int currentTheme() {
        return getThemeStyle();
    }

    public static int getCurrentThemeIndex() {
        return getThemeStyle();
    }

    public static int getCurrentThemeStyle() {
        return getThemeStyle();
    }

    public static int getCurrentStyle() {
        return getThemeStyle();
    }

    public static int getStyle() {
        return getThemeStyle();
    }

    public static int getDefaultStyle() {
        return getThemeStyle();
    }

    public static int getThemeType() {
        return getThemeStyle();
    }

    public static int getLevel() {
        return getThemeStyle();
    }

    public static int getThemeLevel() {
        return getThemeStyle();
    }

    /**
     * The style under another name; below 10 the repeat text keeps commas.
     */
    public static int getDisplayWidth() {
        return getThemeStyle();
    }

    /**
     * Page of the current style in SelectThemeActivity; 0 for a style it does not offer.
     */
    public static int getSelectedThemeIndex() {
        int style = getThemeStyle();
        for (int i = 0; i < PICKER_STYLES.length; i++) {
            if (PICKER_STYLES[i] == style) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Style number of a catalogue name, or -1 for an unknown name.
     */
    public static int getStyle(String name) {
        for (int i = 0; i < STYLE_NAMES.length; i++) {
            if (STYLE_NAMES[i] != null && STYLE_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static int styleOf(String name) {
        return getStyle(name);
    }

    /**
     * Suffix of the resources named per style, such as "around_shadow" + suffix.
     */
    public static String getThemeSuffix() {
        return String.valueOf(getThemeStyle());
    }

    public static boolean isCartoon() {
        return getThemeStyle() >= 10;
    }

    public static boolean isCartoonStyle() {
        return isCartoon();
    }

    public static boolean isCartoonTheme() {
        return isCartoon();
    }

    public static boolean isSlowMotionEnabled() {
        return isCartoon();
    }

    public static boolean shouldShowSlowMotion() {
        return isCartoon();
    }

    /**
     * Light styles, drawn with dark text and icons: 3 and the cartoon styles.
     */
    public static boolean isLightTheme() {
        int style = getThemeStyle();
        return style == 3 || style >= 10;
    }

    public static boolean isDarkMode() {
        return isLightTheme();
    }

    /**
     * main_colorN of a style; an unknown style gets style 0's colour.
     */
    public static int getThemeColor(int style) {
        int id = style >= 0 && style < MAIN_COLORS.length ? MAIN_COLORS[style] : MAIN_COLORS[0];
        return ContextCompat.getColor(ContextProvider.getContext(), id);
    }

    public static int getTitleBarColor(int style) {
        return getThemeColor(style);
    }

    /**
     * Page background: the style's light colour for cartoon styles, white for plain ones.
     */
    private static int pageColor() {
        int style = getThemeStyle();
        return style >= 10 ? getThemeColor(style) : Color.WHITE;
    }

    public static void applyPageBackground(View view) {
        view.setBackgroundColor(pageColor());
    }

    public static void applyThemeBackground(View view) {
        applyPageBackground(view);
    }

    public static void applyBackground(View view) {
        applyPageBackground(view);
    }

    public static void setThemeBackground(View view) {
        applyPageBackground(view);
    }

    public static void applyRootStyle(View view) {
        applyPageBackground(view);
    }

    public static void applyTabBackground(View view) {
        applyPageBackground(view);
    }

    public static void addThemeListener(IThemeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void addListener(IThemeListener listener) {
        addThemeListener(listener);
    }

    public static void removeThemeListener(IThemeListener listener) {
        listeners.remove(listener);
    }

    public static void removeListener(IThemeListener listener) {
        removeThemeListener(listener);
    }

    /**
     * Tells every listener the style now in force, after the stored style has changed.
     */
    public static void refresh() {
        int style = getThemeStyle();
        for (IThemeListener listener : listeners) {
            listener.onThemeStyleChange(style);
        }
    }

    public static void refreshTheme() {
        refresh();
    }

    public static void reloadTheme() {
        refresh();
    }
}
