/*
 * Callback handed the chosen item's tag and its view.
 */
package com.drarorix.lyb.widget.radio;

import android.view.View;

public interface RadioCallback2 {
    void onSelected(String tag, View itemView);
}
