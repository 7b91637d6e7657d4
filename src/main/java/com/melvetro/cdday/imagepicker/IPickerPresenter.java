package com.melvetro.cdday.imagepicker;

import android.widget.ImageView;

import com.melvetro.cdday.imagepicker.entity.ImageItem;

/**
 * Draws the pictures of the picker's cells.
 */
public interface IPickerPresenter {

    void displayImage(ImageView view, ImageItem item, int size, boolean isThumbnail);
}
