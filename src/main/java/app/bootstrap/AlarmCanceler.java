/*
 * Writes, changes and removes schedule reminders as events in the system calendar, through the
 * content resolver of ContextProvider's context. Every event goes into one local calendar named by
 * ACCOUNT_NAME, which calendarId finds or creates before each insert. An inserted event lasts
 * EVENT_LENGTH and carries one alert reminder at its start. Its id is returned for the caller to
 * keep, and the update and delete methods take it back as a decimal string. Runtime failures, such
 * as a non-numeric id, are swallowed.
 */
package app.bootstrap;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.melvetro.cdday.db.CalenderEvent;
import com.melvetro.cdday.main.entity.CalenderEntity;

import java.util.TimeZone;

/**
 * Reminders of schedules as events of the system calendar, with an alert at their start. Without
 * calendar permission or a calendar provider nothing is written, and an insert gives 0.
 */
public class AlarmCanceler {
    private static final String ACCOUNT_NAME = "cdday";
    /**
     * Ten minutes: 10 × 60 × 1000 = 600000 ms, so an event starting at t ends at t + 600000.
     */
    private static final long EVENT_LENGTH = 10 * 60 * 1000L;

    private static ContentResolver resolver() {
        return ContextProvider.getContext().getContentResolver();
    }

    /**
     * The app's own local calendar, made on first use.
     */
    private static long calendarId() {
        ContentResolver resolver = resolver();
        // The lookup comes first so that repeated calls reuse one calendar; a match returns its
        // _ID without creating anything.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{ACCOUNT_NAME}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // Closed in finally so the cursor is released on the early return as well.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "倒数日");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Creating a calendar takes a sync-adapter call: CALLER_IS_SYNCADAPTER plus the same
        // account name and type as the values above.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // -1 when the provider gave no row back; insertCalendarEvent turns that into 0.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * The new event's id, or 0 when it could not be written.
     */
    public static long insertCalendarEvent(CalenderEntity entity) {
        try {
            long calendarId = calendarId();
            // Without a calendar id no event can be written, so the failure value 0 is returned.
            if (calendarId < 0) {
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, entity.taskContent);
            values.put(CalendarContract.Events.DTSTART, entity.startTime);
            values.put(CalendarContract.Events.DTEND, entity.startTime + EVENT_LENGTH);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri event = resolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (event == null) {
                return 0;
            }
            long eventId = ContentUris.parseId(event);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Zero minutes fires the alert at DTSTART itself.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            // The event id is returned whatever the reminder insert gave.
            return eventId;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long addCalendarEvent(CalenderEntity entity) {
        return insertCalendarEvent(entity);
    }

    /**
     * Gives the event its new title and start time.
     */
    public static void updateCalendarEvent(CalenderEvent event) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, event.getTaskContent());
            values.put(CalendarContract.Events.DTSTART, event.getStartTime());
            values.put(CalendarContract.Events.DTEND, event.getStartTime() + EVENT_LENGTH);
            // A non-numeric eventId throws NumberFormatException, caught below. An id that names
            // no row updates nothing.
            resolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(event.getEventId())), values, null, null);
        } catch (RuntimeException e) {
            // no permission or no such event
        }
    }

    public static void deleteCalendarEvent(String eventId) {
        try {
            // The same id parsing and catch as in updateCalendarEvent apply here.
            resolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventId)), null, null);
        } catch (RuntimeException e) {
            // no permission or no such event
        }
    }

    /**
     * Removes the event behind a reminder in the same way as deleteCalendarEvent.
     */
    public static void cancel(String eventId) {
        deleteCalendarEvent(eventId);
    }
}
