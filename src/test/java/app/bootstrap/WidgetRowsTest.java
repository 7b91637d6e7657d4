/*
 * Checks WidgetScheduleRepository's row for one widget id through insertion with its style fields,
 * a move to another group, and deletion.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.entity.WidgetScheduleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One row per home-screen widget (widget_schedule.db), as the widget providers keep it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRowsTest {

    @Test
    public void widgetRowFollowsItsEntryUntilTheWidgetGoes() {
        // The repository singleton is fetched only after the app context is set.
        CDDayApp.appContext = RuntimeEnvironment.getApplication();
        WidgetScheduleRepository widgets = WidgetScheduleRepository.getInstance();
        WidgetScheduleEntity row = new WidgetScheduleEntity();
        row.widgetId = 7;
        row.groupId = "g1";
        row.fontColor = "#FFFFFF";
        // extra8 is written and read back, covering the last extra column.
        row.extra8 = "last column";
        widgets.insert(row);
        assertEquals(1, widgets.count(7));
        assertEquals("#FFFFFF", widgets.getWidgetSchedule(7).fontColor);
        assertEquals("last column", widgets.getWidgetSchedule(7).extra8);

        // Moving widget 7 to g2 leaves no row listed under g1.
        widgets.updateGroupId(7, "g2");
        assertEquals(0, widgets.list("g1").size());
        assertEquals(7, widgets.list("g2").get(0).widgetId);

        widgets.delete(7);
        assertEquals(0, widgets.count(7));
        // After the delete, the lookup gives null rather than an empty row.
        assertNull(widgets.getWidgetSchedule(7));
    }
}
