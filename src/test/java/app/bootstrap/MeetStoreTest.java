/*
 * Exercises local storage under Robolectric. One test checks that a matter owned by user id "0"
 * counts as unsynced only for that id and is gone after deleteAll. The other inserts an offline
 * diary through DiaryDbManager, updates it by its do id, and reads it back through the
 * repository's diary DAO.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;

import com.melvetro.cdday.database.entity.MatterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Matters and offline diaries, through MatterRepository and DiaryDbManager as the account and
 * diary screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetStoreTest {

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so the context provider is set again
        // before storage is touched.
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultMatterAfterLogoutCountsAsUnsynced() {
        MatterRepository repo = MatterRepository.getInstance();
        MatterEntity matter = new MatterEntity();
        matter.mId = "m1";
        matter.title = "和TA在一起";
        matter.userId = "0";
        // The repository is a singleton, so clearAll empties whatever earlier inserts left; the
        // count of 1 below depends on m1 being the only matter for "0".
        repo.clearAll();
        repo.insertMatter(matter);
        assertEquals(1, repo.countUnsyncedMatters("0"));
        // Counts are per user id, so the same row gives 0 for "u1".
        assertEquals(0, repo.countUnsyncedMatters("u1"));
        repo.deleteAll();
        assertEquals(0, repo.countUnsyncedMatters("0"));
    }

    @Test
    public void offlineDiaryIsWrittenThenUpdatedInItsColumns() {
        DiaryInfo diary = new DiaryInfo();
        diary.setUuid("0");
        diary.setMeetId("m1");
        diary.setDoId("d1");
        diary.content = "first";
        diary.setRecordDate(100L);
        diary.cTime = 5L;
        DiaryDbManager.getInstance().insertDiary(diary);
        // The update is keyed by the do id "d1" and passes content, record date, cTime and images;
        // the meet id is not passed, so it must survive from the insert, as the last assertion
        // checks.
        DiaryDbManager.getInstance().updateDiary("d1", "second", 200L, 6L, "[img]");

        // blockingFirst takes the first list the DAO emits for uuid "0"; a single row shows that
        // the update changed the diary rather than adding a second one.
        List<DiaryInfo> rows = MatterRepository.getInstance().getDatabase().diaryDao().listDiary("0").blockingFirst();
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).content);
        assertEquals(200L, rows.get(0).getRecordDate());
        assertEquals(6L, rows.get(0).cTime);
        assertEquals("[img]", rows.get(0).getImages());
        assertEquals("m1", rows.get(0).getMeetId());
    }
}
