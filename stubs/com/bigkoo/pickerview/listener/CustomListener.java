/*
 * Stand-in for Android-PickerView's CustomListener (not served by the registry), in the form the
 * app calls it: the picker hands over its custom header layout once it is inflated, and whether
 * the picker starts on lunar dates.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v, boolean isLunar);
}
