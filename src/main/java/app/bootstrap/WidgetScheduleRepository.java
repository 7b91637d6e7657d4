/*
 * Gives one process-wide access point to the widget schedule table, forwarding each
 * WidgetScheduleDao call to the DAO returned by WidgetDatabase.instance(). The first getInstance
 * call builds the Room database file, and every later call reuses it.
 */
package app.bootstrap;

import androidx.room.Room;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.WidgetDatabase;
import com.melvetro.cdday.database.WidgetScheduleDao;
import com.melvetro.cdday.database.entity.WidgetScheduleEntity;

import java.util.List;

/**
 * WidgetSchedule 的数据访问单例，各方法转发给 WidgetDatabase 的 Dao
 */
public class WidgetScheduleRepository implements WidgetScheduleDao {
    private static final String DB_NAME = "widget_schedule.db";
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance without
     * taking the lock on each call.
     */
    private static volatile WidgetScheduleRepository INSTANCE;
    /**
     * Static, but set only by the private constructor, so it is non-null once getInstance has
     * returned.
     */
    private static WidgetDatabase database;

    public static WidgetScheduleRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (WidgetScheduleRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WidgetScheduleRepository();
                }
            }
        }
        return INSTANCE;
    }

    private WidgetScheduleRepository() {
        // allowMainThreadQueries stops Room from throwing when these forwarded calls run on the UI
        // thread, so callers may use them from any thread.
        database = Room.databaseBuilder(CDDayApp.appContext, WidgetDatabase.class,
                DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    @Override
    public long count(int widgetId) {
        return database.instance().count(widgetId);
    }

    @Override
    public void delete(int widgetId) {
        database.instance().delete(widgetId);
    }

    @Override
    public WidgetScheduleEntity getWidgetSchedule(int widgetId) {
        return database.instance().getWidgetSchedule(widgetId);
    }

    @Override
    public void insert(WidgetScheduleEntity schedule) {
        database.instance().insert(schedule);
    }

    @Override
    public List<WidgetScheduleEntity> list(String groupId) {
        return database.instance().list(groupId);
    }

    @Override
    public void updateGroupId(int widgetId, String groupId) {
        database.instance().updateGroupId(widgetId, groupId);
    }
}
