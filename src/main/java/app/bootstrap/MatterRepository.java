package app.bootstrap;

import androidx.room.Room;

import com.melvetro.cdday.database.MeetDatabase;
import com.melvetro.cdday.database.entity.MatterEntity;

/**
 * The local store of "meet" matters and their diaries (meet.db), for the account screens and
 * DiaryDbManager. Queries may run on the main thread, as the account screens read counts there.
 */
public class MatterRepository {
    private static final String DB_NAME = "meet.db";
    private static MatterRepository instance;
    private final MeetDatabase database;

    private MatterRepository() {
        database = Room.databaseBuilder(ContextProvider.getContext(), MeetDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static MatterRepository getInstance() {
        if (instance == null) {
            synchronized (MatterRepository.class) {
                if (instance == null) {
                    instance = new MatterRepository();
                }
            }
        }
        return instance;
    }

    public MeetDatabase getDatabase() {
        return database;
    }

    // 清空所有用户的事项
    public void clearAll() {
        database.matterDao().clearTable();
    }

    public void deleteAll() {
        clearAll();
    }

    // 插入事项，写入完成后返回
    public void insertMatter(MatterEntity matter) {
        database.matterDao().insertMatter(matter).blockingAwait();
    }

    public void insert(MatterEntity matter) {
        insertMatter(matter);
    }

    /**
     * The user's matter counts when it never synced or changed since (0 or 1: one matter a user).
     */
    public int countUnsyncedMatters(String userId) {
        MatterEntity matter = database.matterDao().getMatter2(userId);
        return matter != null && (matter.isSyncSuccess == 0 || matter.isChanged == 1) ? 1 : 0;
    }
}
