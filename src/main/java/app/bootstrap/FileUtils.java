package app.bootstrap;

import java.io.File;

/**
 * File name helpers.
 */
public class FileUtils {

    /** The file's name without its folder and extension: "/a/b/c.jpg" gives "c". */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
