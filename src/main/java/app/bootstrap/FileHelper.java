package app.bootstrap;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes the feedback form's temporary files; an empty path is left alone.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }
}
