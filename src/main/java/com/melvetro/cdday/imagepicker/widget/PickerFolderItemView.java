/*
 * Abstract contract for a folder row in the picker: subclasses supply the layout through the base
 * class, bind a folder and its cover image, and report a row height.
 */
package com.melvetro.cdday.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melvetro.cdday.imagepicker.IPickerPresenter;
import com.melvetro.cdday.imagepicker.entity.ImageSet;

import androidx.annotation.Nullable;

public abstract class PickerFolderItemView extends PBaseLayout {

	public PickerFolderItemView(Context context) {
		super(context);
	}

	public PickerFolderItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public PickerFolderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract void bindFolder(ImageSet imageSet, IPickerPresenter picker);

	public abstract void bindCover(ImageSet cover);

	public abstract int getItemHeight();
}
