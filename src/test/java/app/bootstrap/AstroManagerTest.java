package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.stub.BackendRule;

/**
 * The transit reading the calendar's star card waits for: kept for its star, fetched again for
 * another, and ended for its waiters without a network (the start refreshes it every time).
 */
@RunWith(RobolectricTestRunner.class)
public class AstroManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();


    @Test
    public void theReadingIsKeptForItsStarAndFetchedForAnother() {
        PreferenceHelper.putString(Consts.Pref.SELECTED_STAR, "摩羯座");
        int[] ended = new int[1];
        AstroManager.registerCallback(() -> ended[0]++);
        BackendRule.await(() -> ended[0] == 1);
        assertTrue(AstroManager.hasData(AstroManager.getAstroData()));
        // Kept: the next waiter hears at once.
        AstroManager.registerCallback(() -> ended[0]++);
        assertEquals(2, ended[0]);
        // Another star: fetched again first.
        PreferenceHelper.putString(Consts.Pref.SELECTED_STAR, "水瓶座");
        AstroManager.post(() -> ended[0]++);
        assertEquals(2, ended[0]);
        BackendRule.await(() -> ended[0] == 3);
    }

    @Test
    public void withoutANetworkWaitersStillHearTheEnd() {
        backend.server().stop();
        int[] ended = new int[1];
        AstroManager.refresh(null);
        AstroManager.refresh(() -> ended[0]++);
        BackendRule.await(() -> ended[0] == 1);
        assertNull(AstroManager.getAstroData());
        assertFalse(AstroManager.hasData(AstroManager.getAstroData()));
    }
}
