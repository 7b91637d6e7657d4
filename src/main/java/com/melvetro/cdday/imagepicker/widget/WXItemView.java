/*
 * Concrete grid cell that shows a thumbnail, a duration badge for videos and, outside
 * single-select mode, one of two check indicators. bindImage stores the config and loads the
 * thumbnail through the presenter; bindItem then sets the overlays from the item's state. config
 * is only assigned in bindImage, so bindImage has to run on a cell before bindItem.
 */
package com.melvetro.cdday.imagepicker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.imagepicker.IPickerPresenter;
import com.melvetro.cdday.imagepicker.ImagePickerConfig;
import com.melvetro.cdday.imagepicker.entity.ImageItem;

public class WXItemView extends PickerItemView {

	private ImageView thumbnailView;
	private View checkView;
	private ImagePickerConfig config;
	private TextView videoTimeView;
	private View checkedView;
	private ImageView timeBgView;

	public WXItemView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.picker_image_grid_item;
	}

	@Override
	public void initViews(View root) {
		thumbnailView = root.findViewById(R.id.mImageView);
		checkView = root.findViewById(R.id.check_view);
		videoTimeView = root.findViewById(R.id.mVideoTime);
		checkedView = root.findViewById(R.id.tv_checked);
		timeBgView = root.findViewById(R.id.iv_time_bg);
	}

	@Override
	public void bindItem(ImageItem item) {
		if (item.isVideo()) {
			videoTimeView.setVisibility(VISIBLE);
			timeBgView.setVisibility(VISIBLE);
			videoTimeView.setText(item.getDurationFormat());
		} else {
			videoTimeView.setVisibility(GONE);
			timeBgView.setVisibility(GONE);
		}
		// In single mode both check views keep whatever visibility the layout or an earlier bind
		// gave them.
		if (!config.isSingleMode) {
			// The two indicators are exclusive: a checked item shows checkedView and hides
			// checkView, an unchecked one the reverse.
			checkedView.setVisibility(item.isChecked ? VISIBLE : GONE);
			checkView.setVisibility(item.isChecked ? GONE : VISIBLE);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View createCameraView(IPickerPresenter picker) {
		// Inflated without a parent, so the caller has to attach the returned view.
		View activityView = LayoutInflater.from(getContext()).inflate(R.layout.picker_item_camera, null);
		((TextView) activityView.findViewById(R.id.tv_camera)).setText(R.string.picker_str_item_camera);
		return activityView;
	}

	@Override
	public void bindImage(ImageItem item, IPickerPresenter picker, ImagePickerConfig config) {
		this.config = config;
		// getWidth is 0 if the thumbnail has not been laid out yet.
		picker.displayImage(thumbnailView, item, thumbnailView.getWidth(), true);
	}
}
