/*
 * Registers the zxc provider under the app's authority and drives it only through the content
 * resolver, the way the zxc app reads it. An insert followed by an update under the same uniqueId
 * must leave one row holding the newer content. A query on a path the provider does not match
 * returns null.
 */
package com.melvetro.cdday.zxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The zxc offer's store: one row under the fixed uniqueId, overwritten by a later save, and
 * nothing served under a path the provider does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateProviderTest {

    @Test
    public void savedContentIsReadBackAndOverwritten() {
        Robolectric.setupContentProvider(OperateProvider.class, "com.melvetro.cdday.cddayOperateProvider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + OperateProvider.authority + "/" + OperateProvider.tableName);
        ContentValues values = new ContentValues();
        values.put("uniqueId", "ope_unique");
        values.put("content", "first");
        resolver.insert(uri, values);
        values.put("content", "second");
        // The update has to match exactly the one row that the insert made.
        assertEquals(1, resolver.update(uri, values, "uniqueId = ?", new String[]{"ope_unique"}));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A single row shows that the later save replaced the content rather than adding a
            // second row.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("second", cursor.getString(cursor.getColumnIndexOrThrow("content")));
        }
        assertNull(resolver.query(Uri.parse("content://" + OperateProvider.authority + "/other"), null, null, null, null));
    }
}
