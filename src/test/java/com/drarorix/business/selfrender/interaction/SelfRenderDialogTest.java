/*
 * Shows an XmSelfRenderDialog over a bare activity with hand-built ad data, then taps its click
 * area and checks both the layout and the callbacks. A MixInteractionCallbackWrapper wraps a
 * callback that appends each click and close to a list, so both what is reported and the order can
 * be compared.
 */
package com.drarorix.business.selfrender.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarorix.business.R;
import com.drarorix.business.interaction.mix.IMixInteractionCallback;
import com.drarorix.business.interaction.mix.MixInteractionCallbackWrapper;
import com.drarorix.business.selfrender.XmSelfData;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-render interstitial shows the ad's text, and a tap on its click area reports the click to the
 * host and closes it, which is reported too.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfRenderDialogTest {

    @Test
    public void tapReportsClickAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Only click and close are overridden; each arrives as one string in the list, in the
        // order it is reported.
        MixInteractionCallbackWrapper wrapper = new MixInteractionCallbackWrapper(new IMixInteractionCallback() {
            @Override
            public void onAdClick(String advertiser, String codeId) {
                events.add("click " + advertiser + " " + codeId);
            }

            @Override
            public void onClickAdClose(String advertiser) {
                events.add("close " + advertiser);
            }
        });
        XmSelfData data = new XmSelfData();
        data.nativeAd = new NativeAd();
        // Anonymous subclass with fixed values; the empty icon and video URLs, and an image list
        // whose first entry is empty, feed the layout checks below.
        data.nativeAdData = new NativeAdData() {
            public String getTitle() { return "周末特惠"; }
            public String getDesc() { return "全场五折"; }
            public String getAdMark() { return "广告"; }
            public int getAdStyle() { return 212; }
            public String getIconUrl() { return ""; }
            public String getVideoUrl() { return ""; }
            public List<String> getImageList() { return List.of("", "https://img.example/a.png"); }
        };
        XmSelfRenderDialog dialog = new XmSelfRenderDialog(activity, data, wrapper, "xm-code", false, 50f);
        dialog.show();

        assertEquals("周末特惠", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // With this data the media area is hidden and the small image view is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.vg_media_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_image_small).getVisibility());

        dialog.findViewById(R.id.vg_xm_click_container).performClick();
        // Runs work the dialog posted to the main looper before checking that it has closed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The click is reported before the close, each with the advertiser name the dialog
        // supplies, and the click also carries the code id given to the constructor.
        assertEquals(List.of("click xiaomi xm-code", "close xiaomi"), events);
    }
}
