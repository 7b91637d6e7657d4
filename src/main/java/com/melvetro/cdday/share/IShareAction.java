/*
 * Callback that receives the name of the chosen share platform.
 */
package com.melvetro.cdday.share;

public interface IShareAction {
    void onShare(String platformName);

}
