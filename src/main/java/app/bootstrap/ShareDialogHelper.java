/*
 * Keeps at most one panel: show closes any open one before inflating and showing a new one.
 */
package app.bootstrap;

import android.app.Activity;
import android.view.LayoutInflater;

import com.melvetro.cdday.R;
import com.melvetro.cdday.share.BottomShareDialog;
import com.melvetro.cdday.share.IShareKit;

import java.util.List;

/**
 * The one share panel that is open, over the activity that opened it.
 */
public final class ShareDialogHelper {

    private static BottomShareDialog dialog;

    private ShareDialogHelper() {
    }

    public static void show(Activity activity, List<IShareKit> kits, BottomShareDialog.IShareListener listener) {
        dismiss();
        // Inflated with no parent; the layout's root must be a BottomShareDialog for the cast to
        // hold.
        dialog = (BottomShareDialog) LayoutInflater.from(activity).inflate(R.layout.share_layout_bottom_dialog, null);
        dialog.show(kits, listener);
    }

    public static void dismiss() {
        BottomShareDialog open = dialog;
        // The field is cleared before closing, so a later show or dismiss never acts on this panel
        // again.
        dialog = null;
        if (open != null && open.isShowing()) {
            open.dismiss();
        }
    }
}
