/*
 * A one-method callback handed the view that was clicked.
 */
package com.drarorix.lyb.callback;

import android.view.View;

public interface ViewClickCallback {
    void onClick(View view);
}
