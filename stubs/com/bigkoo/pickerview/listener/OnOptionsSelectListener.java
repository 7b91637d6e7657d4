/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (not served by the registry): the
 * indexes the options picker returns, one per wheel (0 for a wheel not shown).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
