/*
 * Stand-in for MobTech ShareSDK's Wechat platform, which cannot be had here: only its name, which
 * SharePlatform maps to. The share itself goes to Android's share sheet (app.bootstrap.ShareHelper).
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
