/*
 * Checks the privacy-setting screen's switches and the personal-information screen reached from
 * it, both built with Robolectric. The first test toggles a switch, then builds a fresh screen to
 * confirm the state was kept in PreferenceHelper. The second deletes one info row and waits for a
 * matching statistics event to reach the backend server. It then rebuilds the info screen without
 * an intent to confirm the row stays deleted.
 */
package com.melvetro.cdday.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvetro.cdday.R;
import com.melvetro.cdday.main.PersonalInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bootstrap.PreferenceHelper;
import backend.stub.BackendRule;

/**
 * The privacy settings and the list of the collected device information.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSettingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the checked state of any CompoundButton by id, so switches and checkboxes work alike.
     */
    private static boolean on(AdSettingActivity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void theSwitchesKeepTheirStateOnTheNextVisit() {
        AdSettingActivity settings = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        assertTrue(on(settings, R.id.ad_setting_push_switch));
        // Clicking the row, not the switch itself, flips the push switch, which starts on.
        settings.findViewById(R.id.ad_setting_push).performClick();
        assertFalse(on(settings, R.id.ad_setting_push_switch));

        // A fresh instance has to read the stored state. The stored key is the switch's id name,
        // and its default true makes a missing key fail. The program switch is untouched and stays
        // on.
        settings = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        assertFalse(on(settings, R.id.ad_setting_push_switch));
        assertTrue(on(settings, R.id.ad_setting_program_switch));
        assertFalse(PreferenceHelper.getBoolean("ad_setting_push_switch", true));
    }

    @Test
    public void aDeletedInfoRowIsReportedAndStaysDeleted() {
        AdSettingActivity settings = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        settings.findViewById(R.id.vg_personal_info).performClick();
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        TextView model = info.findViewById(R.id.tv_sbxh);
        assertFalse(model.getText().toString().endsWith("未收集"));
        info.findViewById(R.id.tv_sbxh_del).performClick();
        assertEquals("设备型号:未收集", model.getText().toString());
        // The report reaches the server asynchronously, so the test polls the server's statistics
        // for an event whose event_name is sbxh instead of checking once.
        BackendRule.await(() -> {
            for (JsonObject event : backend.server().getStatistics()) {
                if (event.has("event_name") && "sbxh".equals(event.get("event_name").getAsString())) {
                    return true;
                }
            }
            return false;
        });

        // Built without the intent, the info screen must still find the deletion in storage and
        // hide the delete control.
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("设备型号:未收集", ((TextView) info.findViewById(R.id.tv_sbxh)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.tv_sbxh_del).getVisibility());
    }
}
