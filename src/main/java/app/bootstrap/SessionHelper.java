package app.bootstrap;

import java.util.UUID;

/**
 * New ids for the rows the app creates: schedules, groups, sub-tasks, matters, diaries, letters.
 * Every call gives a new 32-character hex id; the names are the ones the screens use.
 */
public class SessionHelper {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateTaskId() {
        return generateId();
    }

    public static String newTaskId() {
        return generateId();
    }

    public static String newGroupId() {
        return generateId();
    }

    public static String getGroupId() {
        return generateId();
    }

    public static String newId() {
        return generateId();
    }

    public static String getMatterId() {
        return generateId();
    }

    public static String getSessionId() {
        return generateId();
    }
}
