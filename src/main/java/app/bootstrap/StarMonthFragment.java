package app.bootstrap;

/**
 * StarDetailActivity's month page: the month's fortune for the shown star.
 */
public class StarMonthFragment extends StarDayFragment {
    @Override
    protected int fortuneType() {
        return 3;
    }
}
