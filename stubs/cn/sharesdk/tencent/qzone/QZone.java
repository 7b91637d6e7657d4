/*
 * Stand-in for MobTech ShareSDK's QZone platform, which cannot be had here: only its name, which
 * SharePlatform maps to. The share itself goes to Android's share sheet (app.bootstrap.ShareHelper).
 */
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
