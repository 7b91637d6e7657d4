/*
 * Finishes the diary submission after Luban reports on the single image that ImageUploadTask
 * passed to it. A compressed file within Consts.Limits.MAX_IMAGE_SIZE becomes a meetingimg[] JPEG
 * part on the shared builder, and its path is added to compressedPaths. Success and failure then
 * take the same final steps: record the paths in params, tidy up the gallery copy, and submit.
 */
package com.melvetro.cdday.dialog;

import app.bootstrap.FileUtils;
import app.bootstrap.Consts;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

public class CompressCallback implements OnCompressListener {
    public final List<String> compressedPaths;
    public final ImageUploadTask uploadTask;

    public CompressCallback(ImageUploadTask task, List<String> compressedPaths) {
        this.uploadTask = task;
        this.compressedPaths = compressedPaths;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // A null or oversized result is left out of the form, but the diary is still sent, with an
        // empty path list.
        if (null != file && file.length() <= Consts.Limits.MAX_IMAGE_SIZE) {
            compressedPaths.add(file.getAbsolutePath());
            String format = FileUtils.getFileName(file.getAbsolutePath());
            format = format + ".jpg";
            uploadTask.requestBuilder.addFormDataPart("meetingimg[]", format, RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        uploadTask.params.put("meetingimglocal", compressedPaths);
        uploadTask.deleteCopyUnless(compressedPaths);
        LoveListEditDialog.submitDiaryFor(uploadTask.clickListener.dialog, uploadTask.requestBuilder, uploadTask.params);
    }

    @Override
    public void onError(Throwable e) {
        uploadTask.params.put("meetingimglocal", compressedPaths);
        uploadTask.deleteCopyUnless(compressedPaths);
        LoveListEditDialog.submitDiaryFor(uploadTask.clickListener.dialog, uploadTask.requestBuilder, uploadTask.params);
    }
}
