package com.melvetro.cdday.dialog;

import android.graphics.Bitmap;
import android.net.Uri;

import com.melvetro.cdday.CDDayApp;

import app.bootstrap.BitmapUtils;
import app.bootstrap.ImageUtils;
import app.bootstrap.Consts;

import okhttp3.MultipartBody;
import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImageUploadTask implements Runnable {
    public final DakaClickListener clickListener;
    public final MultipartBody.Builder requestBuilder;
    public final Map params;
    // The JPEG copy of a gallery picture, deleted once compression is done with it.
    private File galleryCopy;

    public ImageUploadTask(DakaClickListener listener, MultipartBody.Builder builder, Map params) {
        clickListener = listener;
        requestBuilder = builder;
        this.params = params;
    }

    @Override
    public void run() {
        List<String> localImages = new ArrayList<>();
        if (LoveListEditDialog.getImgPath(clickListener.dialog).startsWith("content://")) {
            //系统相册
            Bitmap bitmap = ImageUtils.getBitmapFromUri(Uri.parse(LoveListEditDialog.getImgPath(clickListener.dialog)));
            File upload = new File(CDDayApp.appContext.getFilesDir().getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg");
            // If saving fails, galleryCopy stays null and localImages stays empty, so the else
            // branch below submits without an image.
            if (BitmapUtils.saveToFile(bitmap, upload, true)) {
                galleryCopy = upload;
                localImages.add(upload.getAbsolutePath());
            }
        } else {
            localImages.add(LoveListEditDialog.getImgPath(clickListener.dialog));
        }
        if (localImages.size() > 0) {
            final List<String> finalPaths = new ArrayList<>();
            // CompressCallback fills finalPaths, which is then sent as meetingimglocal.
            Luban.with(LoveListEditDialog.getActivity(clickListener.dialog))
                    .load(localImages)
                    .ignoreBy(1)
                    .setTargetDir(Consts.Paths.COMPRESS_DIR)
                    .setCompressListener(new CompressCallback(this, finalPaths))
                    .launch();
        } else {
            LoveListEditDialog.submitDiaryFor(clickListener.dialog, requestBuilder, params);
        }
    }

    /** Deletes the gallery copy unless it is itself one of the files sent. */
    void deleteCopyUnless(List<String> sentPaths) {
        // galleryCopy is null for plain file paths, so the user's own file is never deleted here.
        if (galleryCopy != null && !sentPaths.contains(galleryCopy.getAbsolutePath())) {
            galleryCopy.delete();
        }
    }
}
