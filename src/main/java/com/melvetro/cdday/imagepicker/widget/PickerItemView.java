/*
 * Abstract grid cell for the picker that, besides the binding methods a subclass implements,
 * remembers its adapter position and the adapter it belongs to, so a cell can ask the whole list
 * to redraw.
 */
package com.melvetro.cdday.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.imagepicker.IPickerPresenter;
import com.melvetro.cdday.imagepicker.ImagePickerConfig;
import com.melvetro.cdday.imagepicker.entity.ImageItem;

import androidx.annotation.Nullable;

public abstract class PickerItemView extends PBaseLayout {

	/**
	 * Set by whoever binds the cell; stays 0 until setPosition is called.
	 */
	private int position;
	private RecyclerView.Adapter adapter;

	public PickerItemView(Context context) {
		super(context);
	}

	public PickerItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public PickerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract void bindImage(ImageItem item, IPickerPresenter picker, ImagePickerConfig config);

	public abstract void bindItem(ImageItem item);

	public abstract View createCameraView(IPickerPresenter picker);

	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Redraws every item, not just this one, and does nothing until setAdapter has been called.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
