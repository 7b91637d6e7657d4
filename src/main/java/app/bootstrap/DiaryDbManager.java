package app.bootstrap;

import com.melvetro.cdday.database.DiaryDao;

/**
 * Diaries written while signed out, kept in the meet database. Each call returns once the row is
 * written.
 */
public class DiaryDbManager {
    private static DiaryDbManager instance;

    public static synchronized DiaryDbManager getInstance() {
        if (instance == null) {
            instance = new DiaryDbManager();
        }
        return instance;
    }

    private DiaryDao dao() {
        return MatterRepository.getInstance().getDatabase().diaryDao();
    }

    public void insertDiary(DiaryInfo diaryInfo) {
        dao().insertDiary(diaryInfo).blockingAwait();
    }

    public void updateDiary(String doId, String content, long recordDate, long cTime, String images) {
        dao().updateDiary(doId, content, recordDate, cTime, images).blockingAwait();
    }
}
