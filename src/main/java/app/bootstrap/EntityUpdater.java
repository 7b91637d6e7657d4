package app.bootstrap;

import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import java.util.Collections;

/**
 * Writes what a list changed on an entry in memory: the top flag (one top entry a user, kept in
 * step in its schedule rows and its record) and the done flag.
 */
public class EntityUpdater {

    public static void saveTop(ScheduleEntity schedule) {
        ScheduleRepository repository = ScheduleRepository.getInstance();
        repository.updateSchedule(schedule.userId, schedule);
        repository.clearRecordTop2();
        repository.setRecordTop(schedule.groupId);
    }

    /**
     * Pins the entry, or unpins it when it is the top one.
     */
    public static void toggleTop(ScheduleEntity schedule) {
        if (schedule.isTop()) {
            schedule.isTop = 0;
            ScheduleRepository.getInstance().cancelTop(schedule.groupId);
        } else {
            schedule.isTop = 1;
            saveTop(schedule);
        }
    }

    /**
     * The home list's "complete" swipe: the entry is marked done and saved.
     */
    public static void complete(BaseActivity activity, ScheduleEntity schedule) {
        schedule.isComplete = 1;
        // The row is written back as it is: updateSchedule(userId, entry) would pin it instead.
        ScheduleRepository.getInstance().updateSchedules(Collections.singletonList(schedule));
        ToastUtils2.show("已完成");
    }

    /**
     * The same for the cartoon skins.
     */
    public static void completeCartoon(BaseActivity activity, ScheduleEntity schedule) {
        complete(activity, schedule);
    }
}
