/*
 * Checks that the permission dialog, shown over the edit page for a calendar permission the app
 * already holds, hands its callback a single false and removes itself from the fragment manager.
 */
package com.melvetro.cdday.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission dialog asks for its permissions from the page on top and closes with the answer:
 * a held permission is reported as granted (false).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFuseDialogTest {

    @Test
    public void grantedPermissionClosesWithFalse() {
        // The static application context is set before the page is built, so code that reads
        // CDDayApp.appContext during setup finds it.
        CDDayApp.appContext = RuntimeEnvironment.getApplication();
        // Granting the permission on the shadow application means no system prompt is needed and
        // the dialog can answer at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        EditActivity page = Robolectric.buildActivity(EditActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PermissionFuseDialog.show(page.getSupportFragmentManager(), PermissionFuseDialog.PermissionDialogConfig.create()
                .setTitle("日历权限").setMessage("用于添加提醒")
                .setPermissions(new String[]{Manifest.permission.READ_CALENDAR}), answers::add);
        // The dialog's fragment transaction and its callback run on the main looper, so both lists
        // stay empty until it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), answers);
        // Null means no fragment is left under the tag "permission" once the answer is delivered.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("permission"));
    }
}
