package app.bootstrap;

import android.app.Activity;
import android.app.AlertDialog;

import io.reactivex.functions.Function;

/**
 * Tells what a permission or a picker is used for before it opens; "确定" goes on with onConfirm,
 * "取消" closes the tip.
 */
public final class TipDialog {

    private TipDialog() {
    }

    public static void show(Activity activity, String message, Function<Integer, Integer> onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    try {
                        onConfirm.apply(which);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }
}
