/*
 * Groups of runtime permissions that are requested together.
 */
package app.bootstrap;

import android.Manifest;

/**
 * Runtime permissions asked for together.
 */
public final class Permissions {

    public static final class Group {
        /**
         * Reading and writing calendar events need both permissions.
         */
        public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    }
}
