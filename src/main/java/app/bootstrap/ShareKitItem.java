/*
 * Holds fixed values for the panel to read, and passes a share tap on to its action.
 */
package app.bootstrap;

import com.melvetro.cdday.share.IShareAction;
import com.melvetro.cdday.share.IShareKit;

/**
 * One target of the share panel: its platform name, title and icon, and what sharing to it does.
 */
public class ShareKitItem implements IShareKit {

    private final String platformName;
    private final String title;
    private final int iconRes;
    private final IShareAction action;

    public ShareKitItem(String platformName, String title, int iconRes, IShareAction action) {
        this.platformName = platformName;
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }

    /**
     * The action receives the name the panel passes in, not the stored platformName; action must
     * be non-null by the time a share happens.
     */
    @Override
    public void onActionShare(String platformName) {
        action.onShare(platformName);
    }
}
