package app.bootstrap;

import com.melvetro.cdday.share.IShareAction;

/**
 * A share-panel target under the name the invite dialog imports.
 */
public class ShareItem extends ShareKitItem {

    public ShareItem(String platformName, String title, int iconRes, IShareAction action) {
        super(platformName, title, iconRes, action);
    }
}
