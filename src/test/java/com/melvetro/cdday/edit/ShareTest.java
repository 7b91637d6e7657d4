/*
 * Opens the detail page of a birthday five days ahead, opens its share panel from the menu, and
 * clicks the first of the panel's four targets. It then checks three results: a chooser wrapping a
 * send intent whose stream comes from the app's file provider, a non-empty share.jpg in the files
 * directory, and the panel gone from the page.
 */
package com.melvetro.cdday.edit;

import static com.melvetro.cdday.edit.DetailTestSupport.DAY;
import static com.melvetro.cdday.edit.DetailTestSupport.menu;
import static com.melvetro.cdday.edit.DetailTestSupport.openDetail;
import static com.melvetro.cdday.edit.DetailTestSupport.storeEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.melvetro.cdday.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;

/**
 * C4: sharing an event captures its page and hands the picture to the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.openRepository();
    }

    @Test
    public void shareHandsThePictureOn() {
        // The event is stored first and then opened; its date is today plus five whole days, so it
        // lies in the future.
        NewDetailActivity detail = openDetail(storeEvent("生日", Consts.ScheduleTag.BIRTHDAY, DateUtils3.getToday() + 5 * DAY));
        menu(detail, R.id.tv_share);

        ViewGroup panelGroup = detail.findViewById(R.id.ll_share_group);
        // Exactly four targets are expected, but only the first is clicked, and every check below
        // follows from that one click.
        assertEquals(4, panelGroup.getChildCount());
        panelGroup.getChildAt(0).performClick();

        // The next activity started in the app must be the system chooser; the real send intent
        // sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture URI must come from the app's file provider authority; the file it serves is
        // then checked on disk by name and non-zero length.
        assertEquals("com.melvetro.cdday.fileprovider", picture.getAuthority());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "share.jpg").length() > 0);
        // The panel closes once a platform is chosen.
        assertNull(detail.findViewById(R.id.ll_share_group));
    }
}
