package app.bootstrap;

import com.melvetro.cdday.share.IShareAction;

/**
 * A share-panel target under the name the love-list card imports.
 */
public class ShareKit extends ShareKitItem {

    public ShareKit(String platformName, String title, int iconRes, IShareAction action) {
        super(platformName, title, iconRes, action);
    }
}
