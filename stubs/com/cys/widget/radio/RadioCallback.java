/*
 * Stand-in for the cys widget kit's radio callback (com.cys.widget.radio), which the registry does not serve.
 */
package com.cys.widget.radio;

import android.view.View;

public interface RadioCallback {
    void onSelect(View view);
}
