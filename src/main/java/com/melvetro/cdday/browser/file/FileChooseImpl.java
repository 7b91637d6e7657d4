/*
 * Answers a web page's file-chooser request with a photo, either picked from the gallery or newly
 * taken with the camera. use() stores the result callback, and choose() starts a system chooser
 * whose extra option captures into a new file. The host must pass its activity result to
 * onActivityResult, which delivers the URIs or null once and then clears the callback. The object
 * observes the host's lifecycle, and onDestroy drops both the host and any callback that is still
 * pending. use() must come before choose(), because delivery reads the stored callback.
 */
package com.melvetro.cdday.browser.file;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.melvetro.cdday.CDDayApp;

import app.bootstrap.BaseFragment2;
import androidx.annotation.Nullable;
import app.bootstrap.ProviderUtils;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class FileChooseImpl implements IChoose<ValueCallback<Uri[]>>, LifecycleObserver {

    private static final String TAG = "FileChooseImpl";

    /**
     * Passed to startActivityForResult, but onActivityResult never compares the returned request
     * code with it, so the host must forward only this chooser's results.
     */
    private static final int REQUEST_CODE = 0x000000c9;
    /**
     * Set by use() and nulled after each delivery or cancel, so at most one answer goes to each
     * callback.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private BaseFragment2 host;

    /**
     * Output target handed to the camera, and the fallback result when the returned intent holds
     * neither a data string nor clip items.
     */
    private Uri cameraUri;

    public FileChooseImpl(BaseFragment2 host) {
        this.host = host;
        if (host != null) {
            host.getLifecycle().addObserver(this);
        }
    }

    /**
     * A null intent means the camera wrote straight to cameraUri. Otherwise a non-null data string
     * is reported as a single URI; without one, the picked items, or else cameraUri.
     */
    private void deliverResult(Intent data) {
        if (filePathCallback == null) {
            return;
        }
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            Uri[] results = null;
            // Clip items are collected first, but a non-null data string below replaces them with
            // a single URI.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
                for (Uri uri : results) {
                }
                filePathCallback.onReceiveValue(results);
            } else {
                filePathCallback.onReceiveValue(results != null ? results : new Uri[]{cameraUri});
            }
        } else {
            // No intent data: the photo was taken with the camera into cameraUri
            filePathCallback.onReceiveValue(new Uri[]{cameraUri});
        }
        // Cleared so that a later result can't invoke the same callback a second time.
        filePathCallback = null;
    }

    private String createImageFileName() {
        // In Android's DateFormat, kk is the hour from 1 to 24, so names look like
        // IMG_yyyyMMdd_kkmmss.jpg. Two captures within the same second get the same name and
        // overwrite each other.
        CharSequence current = android.text.format.DateFormat.format("yyyyMMdd_kkmmss",
                Calendar.getInstance(Locale.CHINA));
        return "IMG_" + current + ".jpg";
    }

    private void launchCamera() {
        if (host != null && host.getContext() != null) {
            Context context = host.getContext();
            File picPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File picFile = new File(picPath, createImageFileName());
            cameraUri = Uri.fromFile(picFile);
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.N) {
                String authority = ProviderUtils.getAuthority(CDDayApp.appContext);
                cameraUri = FileProvider.getUriForFile(context, authority, picFile);
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (version >= Build.VERSION_CODES.N) {
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.grantUriPermission(context.getPackageName(), cameraUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The chooser wraps a gallery pick on images, and the capture intent is added as an
            // extra initial option. With EXTRA_OUTPUT set, the camera usually returns no data,
            // which deliverResult treats as a camera result.
            Intent chooserIntent = Intent.createChooser(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择照片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            if (host != null) {
                host.startActivityForResult(chooserIntent, REQUEST_CODE);
            }
        }

    }

    /**
     * Any result code other than RESULT_OK, including cancel, reports null to the callback so the
     * page's chooser can finish.
     */
    public void handleResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            deliverResult(data);
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    @Override
    public void choose() {
        launchCamera();
    }

    @Override
    public FileChooseImpl use(ValueCallback<Uri[]> valueCallback) {
        this.filePathCallback = valueCallback;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        handleResult(resultCode, data);
    }

    /**
     * Unregisters first and then drops the host, so later calls to launchCamera do nothing. A
     * pending callback is discarded without being invoked.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (host != null) {
            host.getLifecycle().removeObserver(this);
        }

        host = null;
        filePathCallback = null;
    }
}
