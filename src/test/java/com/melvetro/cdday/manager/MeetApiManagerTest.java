/*
 * Calls MeetApiManager's Flowable requests directly against the backend from BackendRule and
 * checks the answers. answer subscribes, waits until a value or an error arrives and returns the
 * value, so the requests run strictly one after another. setUp initializes ContextProvider and
 * clears the manager's cache, so answers held from an earlier test cannot leak in. The tests cover
 * copying the default love list into a matter, deleting an item, and reading the matter list after
 * updates.
 */
package com.melvetro.cdday.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.meet.entity.MatterListResp;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;
import com.melvetro.cdday.meet.entity.ServerDiaryResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import backend.stub.BackendRule;
import io.reactivex.Flowable;

/**
 * The meet tab's requests against the backend stand-in: what the love list and the matter header
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetApiManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        MeetApiManager.INSTANCE.clearCache();
    }

    /**
     * The value and an error go into the same holder, and the wait ends at the first non-null
     * arrival. A Throwable is rethrown as an AssertionError carrying it as the cause. A request
     * that completes without emitting never ends the wait by itself.
     */
    private static <T> T answer(Flowable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        BackendRule.await(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    private static List<ServerDiaryItem> loveList(String uuid, String meetId) {
        // Reads one user's love list for one matter with fixed paging and type arguments,
        // asserting the OK code before returning the items.
        BaseEntity<ServerDiaryResp> list = answer(MeetApiManager.INSTANCE.getLoveList(uuid, meetId, 0, "2", ""));
        assertEquals(Consts.Http.CODE_OK, list.code);
        return list.data.dataMeetingDoList;
    }

    @Test
    public void theDefaultLoveListIsCopiedIntoTheMatterOnceAndItemsDelete() {
        int defaults = answer(MeetApiManager.INSTANCE.getDefaultLoveList()).data.dataMeetingDoList.size();
        // initLoveList runs twice for the same matter, yet the list must equal the default count,
        // so the copy happens once. Another matter id gets no items.
        assertEquals(Consts.Http.CODE_OK, answer(MeetApiManager.INSTANCE.initLoveList("m1", "u1")).code);
        assertEquals(Consts.Http.CODE_OK, answer(MeetApiManager.INSTANCE.initLoveList("m1", "u1")).code);
        List<ServerDiaryItem> items = loveList("u1", "m1");
        assertEquals(defaults, items.size());
        assertEquals(0, loveList("u1", "other").size());

        String doId = items.get(0).doId;
        // After the first item is deleted, one fewer item remains and none carries its doId.
        assertEquals(Consts.Http.CODE_OK, answer(MeetApiManager.INSTANCE.deleteDiary("u1", "m1", doId, "2")).code);
        List<ServerDiaryItem> left = loveList("u1", "m1");
        assertEquals(defaults - 1, left.size());
        for (ServerDiaryItem item : left) {
            assertFalse(doId.equals(item.doId));
        }
    }

    @Test
    public void theMatterListIsKeptUntilTheMatterChanges() {
        // A new user starts with no matters.
        assertEquals(0, answer(MeetApiManager.INSTANCE.getMatterList("u2")).data.dataMeetingSid.size());
        answer(MeetApiManager.INSTANCE.updateMatter("u2", "m2", "在一起", 0, 1000L, 1));
        BaseEntity<MatterListResp> list = answer(MeetApiManager.INSTANCE.getMatterList("u2"));
        assertEquals("在一起", list.data.dataMeetingSid.get(0).title);

        // A second update to the same matter must show its new title and the lunar flag of 1 it
        // passed. This proves the list held from the first read is replaced when the matter
        // changes.
        answer(MeetApiManager.INSTANCE.updateMatter("u2", "m2", "认识", 1, 2000L, 0));
        assertEquals("认识", answer(MeetApiManager.INSTANCE.getMatterList("u2")).data.dataMeetingSid.get(0).title);
        assertEquals(1, answer(MeetApiManager.INSTANCE.getMatterList("u2")).data.dataMeetingSid.get(0).isLunar);
    }
}
