package app.bootstrap;

/**
 * One way of showing a span of time (days, weeks, months, years or clock time), linked to the
 * next way in a ring that a tap steps through.
 */
public class LevelItem {
    /** One of DurationFormatter's unit values. */
    public int type;
    public CharSequence text;
    public LevelItem next;

    /**
     * The unit value kept as the chosen level.
     */
    public int getLevel() {
        return type;
    }
}
