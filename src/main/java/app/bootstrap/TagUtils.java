package app.bootstrap;

/**
 * Groups of schedule tags.
 */
public final class TagUtils {

    private TagUtils() {
    }

    /** Both anniversary tags: past days (ANNIVERSARY) and the upcoming, repeating kind. */
    public static boolean isAnniversary(int tag) {
        return tag == Consts.ScheduleTag.ANNIVERSARY || tag == Consts.ScheduleTag.ANNIVERSARY_UPCOMING;
    }
}
