package app.bootstrap;

/**
 * Sizes of the week calendar's day cells.
 */
public final class WeekDimens {
    /** One fifth of the offset from a cell's centre down to its day number's baseline: 1dp. */
    public static final float textOffset = DensityUtil.dpToPxFloat(1);

    private WeekDimens() {
    }
}
