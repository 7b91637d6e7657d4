package app.bootstrap;

import android.widget.RemoteViews;

import com.melvetro.cdday.R;

/**
 * Tags that the widgets mark as the home list does: anniversaries and memorials.
 */
public final class TagUtil {

    private TagUtil() {
    }

    public static boolean isImportantTag(int tag) {
        return tag == AppConstants.ScheduleTag.ANNIVERSARY || tag == AppConstants.ScheduleTag.MEMORIAL;
    }

    public static boolean hasTagStyle(int tag) {
        return isImportantTag(tag);
    }

    /**
     * The top bar of a single-event widget in the tag's colour: orange for the marked tags,
     * the light style's otherwise.
     */
    public static void applyTagStyle(RemoteViews views, int tag) {
        views.setInt(R.id.top_bar, "setBackgroundResource",
                isImportantTag(tag) ? R.drawable.shape_widget_tag_important : R.drawable.shape_widget_tag_normal);
    }
}
