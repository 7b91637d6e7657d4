/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead), which no registry serves and whose ad service is not rebuilt here: removes the feedback button the SDK adds to an ad's views; the stand-in adds none.
 */
package com.vivo.mobilead.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFeedback(View view) {
    }
}
