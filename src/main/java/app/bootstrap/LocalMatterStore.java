package app.bootstrap;

/**
 * The local matter store under the name the background screen uses; the rows are
 * MatterRepository's.
 */
public class LocalMatterStore {
    private static final LocalMatterStore INSTANCE = new LocalMatterStore();

    public static LocalMatterStore getInstance() {
        return INSTANCE;
    }

    public void saveBackground(String path, String bgData, String mId) {
        MatterRepository.getInstance().getDatabase().matterDao().updateMatterBg(path, bgData, mId);
    }
}
