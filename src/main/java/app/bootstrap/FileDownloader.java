package app.bootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file, blocking the calling thread.
 */
public final class FileDownloader {

    private FileDownloader() {
    }

    /**
     * Whether the address answered 2xx and its body now stands at path; a failed download leaves
     * no file behind.
     */
    public static boolean download(String url, String path) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
