package app.bootstrap;

import com.melvetro.cdday.database.entity.ScheduleEntity;

/**
 * Writes the top flag of an entry that a list changed in memory: one top entry a user, kept in
 * step in its schedule rows and its record.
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
}
