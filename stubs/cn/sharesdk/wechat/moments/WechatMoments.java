/*
 * Stand-in for MobTech ShareSDK's WechatMoments platform, which cannot be had here: only its name, which
 * SharePlatform maps to. The share itself goes to Android's share sheet (app.bootstrap.ShareHelper).
 */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
