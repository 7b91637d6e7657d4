/*
 * Reads and writes widget_schedule_info rows as WidgetScheduleEntity. Inserts go through an
 * EntityInsertionAdapter that binds the nineteen COLUMNS in order inside runInTransaction. Deletes
 * and the groupId update go through RoomWrites.execute. The row reads go through query, which maps
 * each cursor row to a new entity, looking columns up by name. count reads its single value
 * directly.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvetro.cdday.database.WidgetScheduleDao;
import com.melvetro.cdday.database.entity.WidgetScheduleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of WidgetScheduleDao over widget_schedule_info. Each write runs in its own
 * transaction.
 */
public final class WidgetScheduleDaoImpl implements WidgetScheduleDao {
    /**
     * This order has to match both the nineteen placeholders in createQuery and the array built in
     * bind. A new column means changing all three, plus the mapping in query.
     */
    private static final String[] COLUMNS = {"widgetId", "groupId", "themeType", "widgetType", "fontColor", "bgColor",
            "templateBgPath", "blurProgress", "fontSizeProgress", "widgetBgPath", "stickerData", "extra1", "extra2",
            "extra3", "extra4", "extra5", "extra6", "extra7", "extra8"};

    private final RoomDatabase database;

    private final EntityInsertionAdapter<WidgetScheduleEntity> insertAdapter;

    public WidgetScheduleDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<WidgetScheduleEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means that an insert clashing with an existing row on a unique or
                // primary key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `widget_schedule_info` (`" + String.join("`,`", COLUMNS)
                        + "`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetScheduleEntity e) {
                // The values are bound by position, starting at index 1, in the same order as
                // COLUMNS.
                SimpleSQLiteQuery.bind(statement, new Object[]{e.widgetId, e.groupId, e.themeType, e.widgetType, e.fontColor,
                        e.bgColor, e.templateBgPath, e.blurProgress, e.fontSizeProgress, e.widgetBgPath, e.stickerData,
                        e.extra1, e.extra2, e.extra3, e.extra4, e.extra5, e.extra6, e.extra7, e.extra8});
            }
        };
    }

    /**
     * Empty, since no column here needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long count(int widgetId) {
        Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery("SELECT count(widgetId) FROM widget_schedule_info WHERE widgetId = ?", new Object[]{widgetId}), false, null);
        try {
            // With no row to read, the count is 0. Otherwise the single count(widgetId) value is
            // returned, for example 1 for a widget that has one row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void delete(int widgetId) {
        execute("DELETE FROM widget_schedule_info WHERE widgetId = ?", widgetId);
    }

    @Override
    public WidgetScheduleEntity getWidgetSchedule(int widgetId) {
        List<WidgetScheduleEntity> rows = query("SELECT * FROM widget_schedule_info WHERE widgetId = ?", widgetId);
        // If no row matches, the result is null. If several rows share the widgetId, only the
        // first one the cursor returns is used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void insert(WidgetScheduleEntity schedule) {
        // Like query, this refuses to run on a thread that is inside a Room suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        database.runInTransaction(() -> insertAdapter.insert(schedule));
    }

    @Override
    public List<WidgetScheduleEntity> list(String groupId) {
        return query("SELECT * FROM widget_schedule_info WHERE groupId = ?", groupId);
    }

    @Override
    public void updateGroupId(int widgetId, String groupId) {
        // The arguments follow the order of the placeholders: groupId first, then widgetId.
        execute("UPDATE widget_schedule_info SET groupId = ? WHERE widgetId = ?", groupId, widgetId);
    }

    private void execute(String sql, Object... args) {
        RoomWrites.execute(database, sql, args);
    }

    private List<WidgetScheduleEntity> query(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
        try {
            // The cursor's row count sets the list's initial capacity, so an empty result gives an
            // empty list, not null.
            List<WidgetScheduleEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                WidgetScheduleEntity e = new WidgetScheduleEntity();
                // getColumnIndexOrThrow throws when the column is absent, so a missing column
                // fails the whole read rather than leaving a field at its default. Note that
                // fontSizeProgress is read as text, while blurProgress is read as an int.
                e.widgetId = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "widgetId"));
                e.groupId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "groupId"));
                e.themeType = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "themeType"));
                e.widgetType = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "widgetType"));
                e.fontColor = c.getString(CursorUtil.getColumnIndexOrThrow(c, "fontColor"));
                e.bgColor = c.getString(CursorUtil.getColumnIndexOrThrow(c, "bgColor"));
                e.templateBgPath = c.getString(CursorUtil.getColumnIndexOrThrow(c, "templateBgPath"));
                e.blurProgress = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "blurProgress"));
                e.fontSizeProgress = c.getString(CursorUtil.getColumnIndexOrThrow(c, "fontSizeProgress"));
                e.widgetBgPath = c.getString(CursorUtil.getColumnIndexOrThrow(c, "widgetBgPath"));
                e.stickerData = c.getString(CursorUtil.getColumnIndexOrThrow(c, "stickerData"));
                e.extra1 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra1"));
                e.extra2 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra2"));
                e.extra3 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra3"));
                e.extra4 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra4"));
                e.extra5 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra5"));
                e.extra6 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra6"));
                e.extra7 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra7"));
                e.extra8 = c.getString(CursorUtil.getColumnIndexOrThrow(c, "extra8"));
                result.add(e);
            }
            return result;
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            c.close();
        }
    }
}
