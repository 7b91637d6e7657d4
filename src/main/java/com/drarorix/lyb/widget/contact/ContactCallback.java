/*
 * A listener with one no-argument method, onContactChanged.
 */
package com.drarorix.lyb.widget.contact;

public interface ContactCallback {
    void onContactChanged();
}
