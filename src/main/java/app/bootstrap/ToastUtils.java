package app.bootstrap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The toast and small view setters that the stability, permission and web pages call under this
 * name.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int stringRes) {
        ToastUtils2.show(stringRes);
    }

    /**
     * Shows the drawable with that name; a name that matches no drawable leaves the view as it is.
     */
    public static void setIconByName(ImageView view, String drawableName) {
        int id = ResourceUtils.getDrawableId(drawableName);
        if (view != null && id != 0) {
            view.setImageResource(id);
        }
    }

    public static void setTextRes(TextView view, int stringRes) {
        if (view != null) {
            view.setText(stringRes);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        ViewUtils.setText(view, text);
    }

    public static void setVisibility(int visibility, View view) {
        ViewUtils.setVisibility(visibility, view);
    }
}
