package com.drarorix.lyb.callback;

/**
 * Told when the form's pictures change: added, removed, uploaded or failed.
 */
public interface ImageCallback {
    void onImagesChanged();
}
