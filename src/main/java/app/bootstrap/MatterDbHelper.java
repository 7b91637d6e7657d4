package app.bootstrap;

import com.melvetro.cdday.database.MatterDao;

/**
 * The local matter store under the name the matter screen uses; the rows are MatterRepository's.
 */
public class MatterDbHelper {
    private static final MatterDbHelper INSTANCE = new MatterDbHelper();

    public static MatterDbHelper getInstance() {
        return INSTANCE;
    }

    private MatterDao dao() {
        return MatterRepository.getInstance().getDatabase().matterDao();
    }

    public void updateMatter(String title, long date, int isLunar, String mId) {
        dao().updateMatter(title, date, isLunar, mId);
    }

    public void deleteBackground(String mId) {
        dao().clearMatterBg(mId);
    }
}
