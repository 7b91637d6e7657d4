package app.bootstrap;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The backdrop behind the widget look editor's preview: a plain desktop grey, so a transparent
 * card still shows against it.
 */
public final class WidgetBackgrounds {

    private WidgetBackgrounds() {
    }

    public static Drawable create() {
        return new ColorDrawable(0xFF5A6472);
    }
}
