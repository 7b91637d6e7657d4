package com.melvetro.cdday.dialog;

import android.graphics.Bitmap;
import android.net.Uri;

import com.melvetro.cdday.CDDayApp;

import app.bootstrap.BitmapUtils;
import app.bootstrap.ImageUtils;
import app.bootstrap.Consts;

import app.bootstrap.fm2;
import app.bootstrap.rd2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs on the BackgroundExecutor. It turns imgPath into at most one local file and passes it to
 * CompressCallback.
 */
public class ImageUploadTask implements Runnable {
    public final DakaClickListener clickListener;
    public final rd2.a_2 requestBuilder;
    public final Map params;

    public ImageUploadTask(DakaClickListener listener, rd2.a_2 builder, Map params) {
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
            if (BitmapUtils.saveToFile(bitmap, upload, true)) {
                localImages.add(upload.getAbsolutePath());
            }
        } else {
            // Any other value is used as a file path as is.
            localImages.add(LoveListEditDialog.getImgPath(clickListener.dialog));
        }
        if (localImages.size() > 0) {
            final List<String> finalPaths = new ArrayList<>();
            fm2.n(LoveListEditDialog.getActivity(clickListener.dialog))
                    .q(localImages)
                    .l(1)
                    .w(Consts.Paths.COMPRESS_DIR)
                    .t(new CompressCallback(this, finalPaths))
                    .m();
        } else {
            LoveListEditDialog.submitDiaryFor(clickListener.dialog, requestBuilder, params);
        }
    }

}
