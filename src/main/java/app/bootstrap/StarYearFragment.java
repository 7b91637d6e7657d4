package app.bootstrap;

/**
 * StarDetailActivity's year page: the year's fortune for the shown star.
 */
public class StarYearFragment extends StarDayFragment {
    @Override
    protected int fortuneType() {
        return 4;
    }
}
