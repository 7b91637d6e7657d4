package com.drarorix.lyb.widget.radio;

import android.view.View;

/**
 * One choice of a LybRadioGroup: its tag (the value it stands for) and its view.
 */
public interface RadioItem {
    String getTag();

    View getView();

    void select();

    void unselect();
}
