/*
 * Listener told a selected count and a completed count when a selection changes.
 */
package com.melvetro.cdday.interfaces;

public interface OnSelectionChangeListener {
    void onSelectionChanged(int selected, int completed);
}
