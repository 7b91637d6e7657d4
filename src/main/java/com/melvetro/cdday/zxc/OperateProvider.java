package com.melvetro.cdday.zxc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.bootstrap.OperateDbHelper;

public class OperateProvider extends ContentProvider{

    public static final String AUTHORITY_SUFFIX = "cddayOperateProvider";
    /**
     * Empty until onCreate fills it in. Being static, it is shared by every instance, and getType
     * and insert build their strings from it.
     */
    public static String authority = "";
    public static String tableName = "operate";
    private static UriMatcher uriMatcher;
    /**
     * Never assigned, so it is 0. onCreate registers the table path under this same value, and
     * every method compares match results against it.
     */
    private static int matchCode;
    private OperateDbHelper dbHelper;

    private SQLiteDatabase database;

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        try {
            // A null matcher means onCreate failed before it built one. In that case, for a URI
            // that does not match, or if the delete throws, the result is 0 rows.
            if (uriMatcher != null && uriMatcher.match(uri) == matchCode) {
                return database.delete(tableName, selection, selectionArgs);
            }
        }catch (Exception e){
            return 0;
        }
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        try{
            if (uriMatcher != null && uriMatcher.match(uri) == matchCode) {
                // For package com.x this returns
                // "vnd.android.cursor.dir/com.x.cddayOperateProvider.operate".
                String path = "vnd.android.cursor.dir/" + authority + "." + tableName;
                return path;
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        try {
            if (uriMatcher != null && uriMatcher.match(uri) == matchCode) {
                // SQLiteDatabase.insert returns -1 on failure, in which case null is returned.
                long rowId = database.insert(tableName, null, values);
                if (rowId == -1) {
                    return null;
                }
                Uri lastInsertRowIdUri = Uri.parse("content://" + authority + "/" + tableName + "/" + rowId);
                return lastInsertRowIdUri;
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        try {
            // The authority comes from the package name, so each app that hosts this provider gets
            // its own, e.g. com.x.cddayOperateProvider.
            authority = getContext().getPackageName() + "." + AUTHORITY_SUFFIX;
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, tableName, matchCode);
            dbHelper = new OperateDbHelper(getContext());
            database = dbHelper.getReadableDatabase();
            // Returns true only when a database handle was obtained. An exception from the helper
            // gives false.
            if (database != null) {
                return true;
            }
        }catch (Exception e){
            return false;

        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            if (uriMatcher != null && uriMatcher.match(uri) == matchCode) {
                // No grouping or having clause is applied. The caller gets the cursor and must
                // close it.
                return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        try {
            if (uriMatcher != null && uriMatcher.match(uri) == matchCode) {
                return database.update(tableName, values, selection, selectionArgs);
            }
        }catch (Exception e){
            return 0;
        }

        return 0;
    }
}
