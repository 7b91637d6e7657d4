package com.melvetro.cdday.widget.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon of the selected sticker does with the touch that starts on it.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
