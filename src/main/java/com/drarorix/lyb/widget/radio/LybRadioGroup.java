package com.drarorix.lyb.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.RadioViewItem;

/**
 * Choices laid out in wrapping rows, of which one at a time is chosen: each child that has a tag
 * in the layout is a choice (a RadioViewItem) standing for that tag.
 */
public class LybRadioGroup extends FlexboxLayout {
    protected final List<RadioItem> items = new ArrayList<>();
    private RadioItem selected;
    private RadioCallback2 callback;

    public LybRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof String) {
                final RadioItem item = new RadioViewItem((String) child.getTag(), child);
                item.unselect();
                items.add(item);
                child.setOnClickListener(v -> select(item));
            }
        }
    }

    private void select(RadioItem item) {
        if (selected != null) {
            selected.unselect();
        }
        selected = item;
        item.select();
        if (callback != null) {
            callback.onSelected(item.getTag(), item.getView());
        }
    }

    protected void setSelectCallback(RadioCallback2 callback) {
        this.callback = callback;
    }

    /** "" while nothing is chosen. */
    public String getSelectTag() {
        return selected != null ? selected.getTag() : "";
    }

    public void clearSelection() {
        if (selected != null) {
            selected.unselect();
        }
        selected = null;
    }
}
