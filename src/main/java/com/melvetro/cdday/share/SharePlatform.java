/*
 * Lists the supported share targets. Each constant returns the NAME constant of the matching
 * cn.sharesdk platform class from getPlatformName. All five constants implement packageName and
 * unInstallTips with the same literal, and getSharePlatformByName maps a platform name back to a
 * constant.
 */
package com.melvetro.cdday.share;

public enum  SharePlatform{
    Wechat{

        @Override
        public String packageName() {
            return "";
        }

        @Override
        public String unInstallTips() {
            return "";
        }

        @Override
        public String getPlatformName() {
            // Lookup by name depends on callers passing these same NAME constants.
            return cn.sharesdk.wechat.friends.Wechat.NAME;
        }
    },
    WechatMoments{

        @Override
        public String packageName() {
            return "";
        }

        @Override
        public String unInstallTips() {
            return "";
        }

        @Override
        public String getPlatformName() {
            return cn.sharesdk.wechat.moments.WechatMoments.NAME;
        }
    },
    QQ{

        @Override
        public String packageName() {
            return "";
        }

        @Override
        public String unInstallTips() {
            return "";
        }

        @Override
        public String getPlatformName() {
            return cn.sharesdk.tencent.qq.QQ.NAME;
        }
    },
    QZone{

        @Override
        public String packageName() {
            return "";
        }

        @Override
        public String unInstallTips() {
            return "";
        }

        @Override
        public String getPlatformName() {
            return cn.sharesdk.tencent.qzone.QZone.NAME;
        }
    },
    SinaWeibo{

        @Override
        public String packageName() {
            return "";
        }

        @Override
        public String unInstallTips() {
            return "";
        }

        @Override
        public String getPlatformName() {
            return cn.sharesdk.sina.weibo.SinaWeibo.NAME;
        }
    };

    /**
     * Each constant overrides all three abstract methods in its own body.
     */
    public abstract String packageName();
    public abstract String unInstallTips();
    public abstract String getPlatformName();

    /**
     * A linear search comparing with equals on the constant's side, so a null argument simply
     * fails every comparison. An unknown or null name falls back to Wechat rather than returning
     * null. Example: passing QZone's NAME returns QZone.
     */
    public static SharePlatform getSharePlatformByName(String platformName) {
        for (SharePlatform platform: SharePlatform.values()) {
            if(platform.getPlatformName().equals(platformName)){
                return platform;
            }
        }
        return SharePlatform.Wechat;
    }
}
