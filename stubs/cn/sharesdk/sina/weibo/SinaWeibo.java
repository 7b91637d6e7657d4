/*
 * Stand-in for MobTech ShareSDK's SinaWeibo platform, which cannot be had here: only its name, which
 * SharePlatform maps to. The share itself goes to Android's share sheet (app.bootstrap.ShareHelper).
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
