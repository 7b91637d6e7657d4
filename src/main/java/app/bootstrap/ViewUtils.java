package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Null-safe view setters, and the content frame of the activity behind a context.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibility(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * The activity's android.R.id.content frame, or null when the context belongs to no activity.
     */
    public static ViewGroup getContentParent(Context context) {
        Activity activity = ActivityStateUtils.findActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
