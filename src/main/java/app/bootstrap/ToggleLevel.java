/*
 * Defines a fixed set of twelve levels with indexes 0 to 10. The odd indexes and LEVEL_10_ALT are
 * pair levels; the rest are not. For i up to 10, LEVELS[i] is the non-ALT level with index i, and
 * LEVELS[11] is LEVEL_10_ALT, so next and previous can step by index.
 */
package app.bootstrap;

public class ToggleLevel {

    public static final ToggleLevel LEVEL_0 = new ToggleLevel(0, false);
    public static final ToggleLevel LEVEL_1 = new ToggleLevel(1, true);
    public static final ToggleLevel LEVEL_2 = new ToggleLevel(2, false);
    public static final ToggleLevel LEVEL_3 = new ToggleLevel(3, true);
    public static final ToggleLevel LEVEL_4 = new ToggleLevel(4, false);
    public static final ToggleLevel LEVEL_5 = new ToggleLevel(5, true);
    public static final ToggleLevel LEVEL_6 = new ToggleLevel(6, false);
    public static final ToggleLevel LEVEL_7 = new ToggleLevel(7, true);
    public static final ToggleLevel LEVEL_8 = new ToggleLevel(8, false);
    public static final ToggleLevel LEVEL_9 = new ToggleLevel(9, true);
    public static final ToggleLevel LEVEL_10 = new ToggleLevel(10, false);
    public static final ToggleLevel LEVEL_10_ALT = new ToggleLevel(10, true);
    public static final ToggleLevel[] LEVELS = new ToggleLevel[]{
            LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7,
            LEVEL_8, LEVEL_9, LEVEL_10, LEVEL_10_ALT};
    public final int index;
    public final boolean isPair;

    private ToggleLevel(int index, boolean isPair) {
        this.index = index;
        this.isPair = isPair;
    }

    /**
     * Non-pair levels and LEVEL_9 also count an equal index as before; other pair levels need a
     * strictly lower index. Example: LEVEL_10.isBefore(LEVEL_10_ALT) is true, but
     * LEVEL_10_ALT.isBefore(LEVEL_10) is false.
     */
    public boolean isBefore(ToggleLevel target) {
        boolean before = index < target.index;
        if (!isPair || LEVEL_9 == this) {
            before = before || index == target.index;
        }
        return before;
    }

    /**
     * A non-pair level moves to LEVELS[index + 1], so LEVEL_10 gives LEVEL_10_ALT; a pair level
     * returns itself.
     */
    public ToggleLevel next() {
        ToggleLevel nextLevel;
        if (!isPair) {
            nextLevel = LEVELS[index + 1];
        } else {
            nextLevel = this;
        }
        return nextLevel;
    }

    /**
     * A pair level steps back to index - 1 when that level is not a pair, and otherwise falls to
     * LEVEL_0; a non-pair level returns itself. Example: LEVEL_3 gives LEVEL_2, while LEVEL_10_ALT
     * finds LEVEL_9, which is a pair, and so gives LEVEL_0.
     */
    public ToggleLevel previous() {
        ToggleLevel prevLevel;
        if (isPair) {
            ToggleLevel previousLevel = LEVELS[index - 1];
            if (!previousLevel.isPair) {
                prevLevel = previousLevel;
            } else {
                prevLevel = LEVEL_0;
            }
        } else {
            prevLevel = this;
        }
        return prevLevel;
    }
}
