/*
 * Shows up to four image slots for a feedback form, keeps the chosen images in one list and
 * uploads them. Images given to addImages are compressed on a background thread that locks that
 * list. A post back to the UI thread then starts the uploads and rebinds the slots. Each upload
 * result rewrites the matching entry's status, progress and upload id, deletes its compressed copy
 * and triggers a rebind delayed by 250 ms. ImageCallback hears of each removal and each upload
 * result. The slot right after the last image becomes the add button, which opens the multi-select
 * photo picker.
 */
package com.drarorix.lyb.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvetro.photopicker.BeePhotoPickerSDK;
import com.drarorix.feedback.R;
import com.drarorix.lyb.callback.ImageCallback;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.entity.UploadImageEntity;
import com.drarorix.lyb.utils.compress.HighQualityImageCompressor;

import androidx.annotation.Nullable;
import app.bootstrap.ResourceHelper;
import app.bootstrap.ImageRequestOptions;
import app.bootstrap.UploadCallback;
import app.bootstrap.ImageUploader;
import app.bootstrap.FileHelper;
import app.bootstrap.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import lyb.l.y.b.ImageListCallback;

public class LybImageView extends LinearLayout implements ImageListCallback {
    /**
     * Filled in onFinishInflate in fixed order, so slot i of this list shows entry i of images.
     */
    private final ArrayList<View> imageViews = new ArrayList<>();
    /**
     * Chosen images in display order; the compression thread also uses this list as its lock.
     */
    private final ArrayList<ImageEntity> images = new ArrayList<>();
    private ImageCallback callback;
    private TextView countView;
    /**
     * One shared instance, so scheduleRefresh can cancel a pending run before posting again; it
     * binds with reload false, so image slots load their picture again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshItems(LybImageView.this, false);
        }
    };

    /**
     * Handed to the add slot in bindItem and cleared from every other slot.
     */
    private android.view.View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickImages();
        }
    };

    public LybImageView(Context context) {
        super(context);
    }

    public LybImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live list, not a copy; the compression thread synchronizes on it.
     */
    public static ArrayList getImages(LybImageView v) {
        return v.images;
    }

    /**
     * Only the first entry with this id is removed, and a delayed rebind is scheduled only when
     * one is found; the count text and callback are updated even when no id matched.
     */
    private void removeImage(long id) {
        int size = images.size();
        if (size <= 0) return;
        Iterator iter = images.iterator();
        while (iter.hasNext()) {
            ImageEntity e = (ImageEntity) iter.next();
            if (e.getId() == id) {
                iter.remove();
                scheduleRefresh();
                break;
            }
        }
        updateCountText();
        if (callback != null) callback.onImagesChanged();
    }

    /**
     * An empty or null result marks failure with progress 0 and status 3; anything else is stored
     * as the upload id with progress 100 and status 2. Either way the compressed file is deleted
     * and its path cleared. The callback fires even when the list is empty or no id matched.
     */
    private void applyUploadResult(long id, String result) {
        int size = images.size();
        if (size <= 0) {
            if (callback != null) callback.onImagesChanged();
            return;
        }
        for (ImageEntity e : images) {
            if (e.getId() != id) continue;
            if (TextUtils.isEmpty(result)) {
                e.setProgress(0);
                e.setStatus(3);
            } else {
                e.setUploadImageId(result);
                e.setProgress(100);
                e.setStatus(2);
            }
            FileHelper.deleteFile(e.getCompressPath());
            e.setCompressPath(null);
            scheduleRefresh();
            break;
        }
        if (callback != null) callback.onImagesChanged();
    }

    /**
     * Binds slot i against size images: i below size shows image i, i equal to size is the add
     * button, higher slots are hidden. For example size 2 shows slots 0 and 1, makes slot 2 the
     * add button and hides slot 3; size 4 leaves no add slot. With reload true the picture is not
     * loaded again and only the overlays change.
     */
    private void bindItem(View item, int i, int size, boolean reload) {
        // Slots that are not ViewGroups are left untouched.
        if (!(item instanceof ViewGroup)) return;
        ImageView iv = (ImageView) item.findViewById(R.id.iv_show_image);
        View upload = item.findViewById(R.id.upload_view);
        ProgressBar pb = (ProgressBar) item.findViewById(R.id.pb_image_upload_progress);
        View removeBtn = item.findViewById(R.id.iv_image_close);
        if (i < size) {
            upload.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.VISIBLE);
            item.setVisibility(View.VISIBLE);
            upload.setOnClickListener((android.view.View.OnClickListener) null);
            ImageEntity img = (ImageEntity) images.get(i);
            // A new listener each bind captures the image id rather than the slot index, so a tap
            // removes the right entry even after the list has shifted.
            removeBtn.setOnClickListener(new LybImageView.RemoveClickListener(img.getId()));
            if (!reload) {
                ImageRequestOptions opts = ImageRequestOptions.placeholderOf(R.drawable.lyb_icon_empty_image)
                        .error(R.drawable.lyb_icon_empty_image)
                        .build();
                ImageLoader.load(getContext(), iv, img.getPath(), opts);
            }
            // While waiting or uploading the progress bar shows and the remove button is hidden;
            // any other state that is not success shows the empty placeholder but can be removed.
            if (img.isWaiting() || img.isUploading()) {
                pb.setVisibility(View.VISIBLE);
                removeBtn.setVisibility(View.INVISIBLE);
                pb.setProgress(img.getProgress());
            } else if (img.isUploadSuccess()) {
                pb.setVisibility(View.INVISIBLE);
                removeBtn.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.INVISIBLE);
                removeBtn.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.lyb_icon_empty_image);
            }
        } else if (i == size) {
            // the slot right after the last image becomes the "add image" button
            item.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.lyb_icon_add_image);
            pb.setVisibility(View.INVISIBLE);
            removeBtn.setVisibility(View.INVISIBLE);
            upload.setVisibility(View.VISIBLE);
            iv.setVisibility(View.INVISIBLE);
            upload.setOnClickListener(pickClickListener);
            removeBtn.setOnClickListener((android.view.View.OnClickListener) null);
        } else {
            item.setVisibility(View.INVISIBLE);
            upload.setOnClickListener((android.view.View.OnClickListener) null);
            removeBtn.setOnClickListener((android.view.View.OnClickListener) null);
        }
    }

    public static void onRemoveRequested(LybImageView v, long id) {
        v.removeImage(id);
    }

    public static void onUploadResult(LybImageView v, long id, String result) {
        v.applyUploadResult(id, result);
    }

    public static void refreshItems(LybImageView v, boolean reload) {
        v.refreshItemViews(reload);
    }

    /**
     * Does nothing until onFinishInflate has collected the slots.
     */
    private void refreshItemViews(boolean reload) {
        if (imageViews.size() <= 0) return;
        int count = images.size();
        for (int i = 0; i < imageViews.size(); ++i) {
            bindItem((View) imageViews.get(i), i, count, reload);
        }
    }

    public static void startUploads(LybImageView v) {
        v.uploadPendingImages();
    }

    /**
     * Snapshots the list so the worker iterates a stable copy; the entries themselves are shared
     * and get their compressed path set in place.
     */
    private void compressPendingImages() {
        final ArrayList<ImageEntity> pending = new ArrayList<>(images);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holds the lock on the live list for the whole compression pass.
                synchronized (getImages(LybImageView.this)) {
                    Iterator iter = pending.iterator();
                    while (iter.hasNext()) {
                        ImageEntity img = (ImageEntity) iter.next();
                        if (img.isWaiting()) {
                            File out = HighQualityImageCompressor.compressImage(LybImageView.this.getContext(), img.getPath());
                            // the compressed file is only used if it is at most 500 KB
                            if (out != null && out.length() <= 512000L) {
                                img.setCompressPath(out.getAbsolutePath());
                            }
                        }
                    }
                }
                // Uploads start only after compression, back on the UI thread, so waiting entries
                // already carry a compressed path when one fit the size limit.
                post(new Runnable() {
                    @Override
                    public void run() {
                        startUploads(LybImageView.this);
                        refreshItems(LybImageView.this, false);
                    }
                });
            }
        }).start();
    }

    private void updateCountText() {
        if (countView != null) {
            int cnt = images.size();
            // Formats the current count against the fixed maximum of 4, for example 3 and 4.
            String text = ResourceHelper.getFormattedString(getContext(), R.string.lyb_main_show_image_count, cnt, 4);
            countView.setText(text);
        }
    }

    /**
     * Several results arriving within 250 ms collapse into a single rebind.
     */
    private void scheduleRefresh() {
        removeCallbacks(refreshTask);
        postDelayed(refreshTask, 250L);
    }

    /**
     * Only waiting entries are sent; each is first set to status 1 with progress 15 so its slot
     * shows the bar. The compressed file is preferred, and the original path is used when none was
     * kept.
     */
    private void uploadPendingImages() {
        if (images != null && images.size() > 0) {
            for (ImageEntity img : images) {
                if (img.isWaiting()) {
                    img.setStatus(1);
                    img.setProgress(15);
                    String filePath = img.getCompressPath();
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = img.getPath();
                    }
                    // The callback is built with the entry's id and gets it back, so results are
                    // matched by id rather than by position.
                    ImageUploader.upload(getContext(), filePath, new UploadCallback(img.getId()) {
                        @Override
                        public void onSuccess(long imageId, String result) {
                            UploadImageEntity entity = UploadImageEntity.parse(result);
                            // A response that does not parse into a valid entity is treated like
                            // onFailure and passes a null result.
                            if (entity != null && entity.isValid()) {
                                onUploadResult(LybImageView.this, imageId, String.valueOf(entity.getImageId()));
                            } else {
                                onUploadResult(LybImageView.this, imageId, (String) null);
                            }
                        }

                        @Override
                        public void onFailure(long imageId, Throwable error) {
                            onUploadResult(LybImageView.this, imageId, (String) null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebinds with reload true; with an empty list no slot loads a picture and slot 0 becomes the
     * add button. The callback is not notified here.
     */
    public void clearImages() {
        images.clear();
        updateCountText();
        refreshItemViews(true);
    }

    /**
     * Comma-joins the upload ids of the uploaded images in list order, for example "12,34". It
     * returns an empty string when there are none.
     */
    public String getUploadImageList() {
        String result = "";
        if (images.size() > 0) {
            Iterator iter = images.iterator();
            while (iter.hasNext()) {
                ImageEntity img = (ImageEntity) iter.next();
                if (!img.isUploadSuccess()) continue;
                if (!TextUtils.isEmpty(result)) {
                    result = result + "," + img.getUploadImageId();
                } else {
                    result = result + img.getUploadImageId();
                }
            }
        }
        return result;
    }

    /**
     * Null or empty input does nothing. Otherwise each incoming item that indexOf finds in the
     * list first copies that entry's state through copyFrom, then all items are appended.
     * Compression follows, which later starts the uploads and the rebind.
     */
    public void addImages(ArrayList<ImageEntity> items) {
        if (items != null && items.size() > 0) {
            int size = images.size();
            if (size == 0) {
                images.addAll(items);
            } else {
                for (int i = 0; i < items.size(); ++i) {
                    ImageEntity item = (ImageEntity) items.get(i);
                    int idx = images.indexOf(item);
                    if (idx >= 0) {
                        item.copyFrom((ImageEntity) images.get(idx));
                    }
                }
                images.addAll(items);
            }
            updateCountText();
            compressPendingImages();
        }
    }

    /**
     * True as long as any entry is waiting or uploading.
     */
    public boolean hasPendingImages() {
        int size = images.size();
        if (size <= 0) return false;
        for (ImageEntity img : images) {
            if (img.isWaiting() || img.isUploading()) return true;
        }
        return false;
    }

    /**
     * Limits the selection to the free slots; for example one chosen image leaves 3.
     */
    public void pickImages() {
        BeePhotoPickerSDK.create(getContext())
                .setMulti(true)
                .setMultiCount(4 - images.size())
                .autoMultiCount()
                .takePhotoPicker();
    }

    /**
     * Both image rows are hidden when the config turns images off. Clearing before adding keeps
     * exactly four slots in slot order, so list index matches slot number. The count and slots are
     * then bound once.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup secondRow = (ViewGroup) findViewById(R.id.vg_img2);
        ViewGroup firstRow = (ViewGroup) findViewById(R.id.vg_img1);
        boolean show = LybConfig.getConfig().getShowImg();
        if (firstRow != null) {
            firstRow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (secondRow != null) {
            secondRow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        countView = (TextView) findViewById(R.id.tv_show_image_count);
        imageViews.clear();
        imageViews.add(findViewById(R.id.lyb_show_image_item_1));
        imageViews.add(findViewById(R.id.lyb_show_image_item_2));
        imageViews.add(findViewById(R.id.lyb_show_image_item_3));
        imageViews.add(findViewById(R.id.lyb_show_image_item_4));
        updateCountText();
        refreshItemViews(false);
    }

    public void setCallback(ImageCallback cb) {
        callback = cb;
    }

    /**
     * Holds the image id so removal finds the entry by id.
     */
    public class RemoveClickListener implements android.view.View.OnClickListener {
        private long imageId;

        public RemoveClickListener(long id) {
            this.imageId = id;
        }

        @Override
        public void onClick(View v) {
            onRemoveRequested(LybImageView.this, this.imageId);
        }
    }
}
