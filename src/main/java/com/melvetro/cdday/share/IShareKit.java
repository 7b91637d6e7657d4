/*
 * One share target, as shown and triggered by a ShareActionItem.
 */
package com.melvetro.cdday.share;

public interface IShareKit {

    int getIconRes();

    String getShareTitle();

    String getPlatformName();

    void onActionShare(String platformName);
}
