/*
 * Stand-in for the maker's photo picker SDK (com.melvetro.photopicker), which no registry serves:
 * it asks the system's picture chooser for pictures on behalf of the activity given to create(),
 * which gets the answer under REQUEST_CODE, and copies the chosen pictures into the app's cache,
 * where obtainPaths hands them on by path (at most the count that was asked for).
 */
package com.melvetro.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BeePhotoPickerSDK {
    public static final int REQUEST_CODE = 0x1b0;
    private static int pendingCount = 1;
    private final Context context;
    private boolean multi;
    private int multiCount = 1;

    private BeePhotoPickerSDK(Context context) {
        this.context = context;
    }

    public static BeePhotoPickerSDK create(Context context) {
        return new BeePhotoPickerSDK(context);
    }

    public BeePhotoPickerSDK setMulti(boolean multi) {
        this.multi = multi;
        return this;
    }

    public BeePhotoPickerSDK setMultiCount(int count) {
        this.multiCount = count;
        return this;
    }

    /** The system chooser counts for itself; the count is kept to at obtainPaths. */
    public BeePhotoPickerSDK autoMultiCount() {
        return this;
    }

    public void takePhotoPicker() {
        pendingCount = multi ? multiCount : 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pendingCount > 1);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /** The chosen pictures, copied into the cache; those that cannot be read are left out. */
    public static ArrayList<String> obtainPaths(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(uris.size(), pendingCount))) {
            File copy = new File(context.getCacheDir(), "lyb_pick_" + System.nanoTime() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(copy.getAbsolutePath());
            } catch (IOException | RuntimeException e) {
                copy.delete();
            }
        }
        return paths;
    }
}
