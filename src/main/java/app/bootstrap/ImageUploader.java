package app.bootstrap;

import android.content.Context;

import com.drarorix.lyb.callback.RequestCallback;

import java.io.File;

/**
 * Uploads a feedback picture to the feedback server; the answer comes on the main thread.
 */
public final class ImageUploader {

    private ImageUploader() {
    }

    public static void upload(Context context, String path, final UploadCallback callback) {
        LeaveMessageRequests.uploadImage(context, new File(path), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(callback.getId(), result);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onFailure(callback.getId(), throwable);
            }
        });
    }
}
