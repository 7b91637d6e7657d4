package app.bootstrap;

import android.graphics.Color;
import android.view.View;

/**
 * ThemeUtil under the name the editor and the detail page use. The "black" styles are the cartoon
 * ones (10 and up), drawn with black text and icons on their light pages.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static int currentStyle() {
        return ThemeUtil.getThemeStyle();
    }

    public static boolean isBlackStyle() {
        return ThemeUtil.isCartoonTheme();
    }

    /** The colour of values such as dates: black in the black styles, else the style's colour. */
    public static int getTextColor(int style) {
        return style >= 10 ? Color.BLACK : ThemeUtil.getThemeColor(style);
    }

    public static void applyStyle(View root) {
        ThemeUtil.applyPageBackground(root);
    }

    public static void applyBlackStyle(View root) {
        ThemeUtil.applyPageBackground(root);
    }
}
