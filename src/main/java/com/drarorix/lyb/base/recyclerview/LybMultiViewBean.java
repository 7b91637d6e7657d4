package com.drarorix.lyb.base.recyclerview;

/**
 * One row of a list with several kinds of rows: its kind (the adapter's view type) and its data.
 */
public class LybMultiViewBean {
    private final int viewType;
    private final Object data;

    public LybMultiViewBean(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
