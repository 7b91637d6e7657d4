package common.app.core.config;

/**
 * The preference keys the event classes read.
 */
public final class Constants {

    public static final class Keys {
        /** While true, a change of the meet matter is not announced (MeetChangeEvent). */
        public static final String meetChangeHidden = "meet_change_hidden";
    }
}
