/*
 * Crops one image to the ratio given in a CropConfig. start2 puts the config under "config",
 * onHandleArguments reads it back, and onViewInitialized sets up the crop view and loads the
 * image. Confirm runs generateCropFile, which crops and saves on a worker thread and then hands
 * the path to cropComplete on the UI thread. On success a CropFinishEvent carrying the path and
 * fromType is posted and the screen closes; on failure a toast is shown and the crop ratio is
 * reset. cropConfig must be non-null before onViewInitialized runs.
 */
package com.melvetro.cdday.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.CropFinishEvent;
import com.melvetro.cdday.widget.crop.CropImageView;
import com.bumptech.glide.Glide;

import app.bootstrap.ActivityStateUtils;
import org.greenrobot.eventbus.EventBus;
import app.bootstrap.ImageUtils;
import androidx.annotation.NonNull;
import app.bootstrap.StatusBarUtils;
import app.bootstrap.ToastUtils2;

public class SingleCropActivity extends BaseActivity {

    private CropImageView cropImageView;

    public CropConfig cropConfig;

    @Override
    public void onConfigWindowFeatureAndStatusBar() {
        StatusBarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        // The key must match the one written by start2. A missing extra leaves cropConfig null,
        // and view setup then fails.
        cropConfig = (CropConfig) getIntent().getSerializableExtra("config");
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_single_crop_image;
    }

    @Override
    public void onViewInitialized() {
        cropImageView = findViewById(R.id.crop_image);
        cropImageView.setMaxScale(7.0F);
        cropImageView.setRotateEnable(false);
        cropImageView.resetState();
        cropImageView.setCircle(false);
        cropImageView.setCropRatio(cropConfig.cropRatioX, cropConfig.cropRatioY);
        // thumbnail(0.35f) first shows a copy at 35% of full size while the full image loads.
        Glide.with(SingleCropActivity.this)
                .load(cropConfig.imgPath)
                .thumbnail(0.35f)
                .into(cropImageView);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               finish();
                                                           }
                                                       }


        );
        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // The name is "crop_" followed by the current
                                                                 // milliseconds, so each confirm gets a new file
                                                                 // name.
                                                                 generateCropFile("crop_" + System.currentTimeMillis());
                                                             }
                                                         }

        );
    }

    @Override
    public void performDataRequest() {

    }

    private void cropComplete(String cropImagePath) {
        // If the view is already released, the result is dropped without posting an event or
        // finishing.
        if (cropImageView.isReleased()) {
            return;
        }
        // Failure is a null or empty path, or one beginning with "Exception:". Resetting the ratio
        // lets the user try again.
        if (cropImagePath == null || cropImagePath.length() == 0 || cropImagePath.startsWith("Exception:")) {
            ToastUtils2.showToast("裁剪异常，请重试");
            cropImageView.setCropRatio(cropConfig.cropRatioX, cropConfig.cropRatioY);
            return;
        }
        EventBus.getDefault().post(new CropFinishEvent(cropImagePath, cropConfig.fromType));
        finish();
    }

    public static void start2(Context context, CropConfig cropConfig) {
        Intent intent = new Intent(context, SingleCropActivity.class);
        intent.putExtra("config", cropConfig);
        context.startActivity(intent);
    }

    private String saveBitmapToFile(Bitmap bitmap, String fileName) {
        return ImageUtils.saveBitmap(this, bitmap, fileName, Bitmap.CompressFormat.JPEG);
    }

    public void generateCropFile(final String fileName) {
        showLoadingDialog("裁剪中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The crop bitmap is produced on the worker thread, using a rounded crop when
                // isRoundRect is true.
                final Bitmap bitmap = cropConfig.isRoundRect ? getCropImageView(SingleCropActivity.this).getRoundCropBitmap()
                        : getCropImageView(SingleCropActivity.this).getCropBitmap();
                final String path = saveBitmap(SingleCropActivity.this, bitmap, fileName);
                // If the activity is no longer alive, nothing touches the UI, and the path is
                // discarded along with the loading dialog.
                if (ActivityStateUtils.isActivityAlive(SingleCropActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            finishCrop(SingleCropActivity.this, path);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Static forwarders that let the anonymous Runnables reach the activity's field and private
     * methods.
     */
    public static CropImageView getCropImageView(SingleCropActivity activity) {
        return activity.cropImageView;
    }

    public static String saveBitmap(SingleCropActivity activity, Bitmap bitmap, String fileName) {
        return activity.saveBitmapToFile(bitmap, fileName);
    }

    public static void finishCrop(SingleCropActivity activity, String path) {
        activity.cropComplete(path);
    }
}
