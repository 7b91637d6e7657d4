package app.bootstrap;

import android.content.Context;

import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.ServerSchedule;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.main.entity.HolidayEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The year's festivals, solar terms and work-day arrangement, fetched from the app's backend at
 * start. Festivals become the tag 3 rows and solar terms the tag 4 rows (is_from_server = 1) that
 * the 节日 and 节气 pages, the list widget's titles and a first run's defaults read; the days off
 * and the working days moved onto weekends are kept for the calendar's 班/休 badges.
 */
public final class WorkDaySync {
    /** The last year's answer, as it came. */
    private static final String HOLIDAY_DATA = "holiday_data";
    /** yyyyMMdd -> 1 班 or 2 休, as Calendar.workStyle; the last answer's, or the kept one's after a restart. */
    private static Map<String, Integer> workStyle;

    private WorkDaySync() {
    }

    public static void init(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("commonPackageInfo", RecordSync.INSTANCE.getCommonPackageInfo());
        params.put("year", Calendar.getInstance().get(Calendar.YEAR));
        ServiceProvider.getInstance().getApi(IAppService.class)
                .getHolidayList(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(params)))
                .subscribeOn(Schedulers.io())
                .subscribe(WorkDaySync::save, error -> { });
    }

    private static synchronized void save(HolidayEntity entity) {
        if (entity.code != Consts.Result.SUCCESS || entity.data == null) {
            return;
        }
        // The 班/休 marks are kept before the rows go in: the calendar rebuilds its days when the
        // rows change.
        PreferenceHelper.putString(HOLIDAY_DATA, JsonUtils.toJson(entity.data));
        workStyle = entity.data.workStyle != null ? entity.data.workStyle : new HashMap<>();
        List<ScheduleEntity> rows = new ArrayList<>();
        addRows(rows, entity.data.list, Consts.ScheduleTag.FESTIVAL);
        addRows(rows, entity.data.solarTerms, Consts.ScheduleTag.SOLAR_TERM);
        ScheduleRepository.getInstance().updateSchedules(rows);
    }

    private static void addRows(List<ScheduleEntity> rows, List<ServerSchedule> items, int tag) {
        if (items == null) {
            return;
        }
        for (ServerSchedule item : items) {
            ScheduleEntity row = new ScheduleEntity();
            row.groupId = SessionHelper.newGroupId();
            row.taskId = SessionHelper.newTaskId();
            row.title = item.name;
            row.todoDate = item.targetDate;
            row.startTime = item.targetDate;
            row.updateTime = System.currentTimeMillis();
            row.tag = tag;
            row.userId = UserHelper.getUserId();
            row.isFromServer = 1;
            rows.add(row);
        }
    }

    /** The day's 班 (1) or 休 (2) mark; null for an ordinary day. dayKey is yyyyMMdd. */
    public static synchronized Integer getWorkStyle(String dayKey) {
        if (workStyle == null) {
            HolidayEntity.HolidayData kept = JsonUtils.fromJson(PreferenceHelper.getString(HOLIDAY_DATA, "{}"),
                    HolidayEntity.HolidayData.class);
            workStyle = kept != null && kept.workStyle != null ? kept.workStyle : new HashMap<>();
        }
        return workStyle.get(dayKey);
    }
}
