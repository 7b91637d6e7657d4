/*
 * Stand-in for MobTech ShareSDK's QQ platform, which cannot be had here: only its name, which
 * SharePlatform maps to. The share itself goes to Android's share sheet (app.bootstrap.ShareHelper).
 */
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
