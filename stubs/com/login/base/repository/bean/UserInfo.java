/*
 * Stand-in for the maker's login library (com.login.base, not served): the signed-in user as the
 * backend stand-in answers it, VIP state included.
 */
package com.login.base.repository.bean;

public class UserInfo {
    private String uuid;
    private String showUserName;
    private String userAvatarUrl;
    private int accountType;
    private VipInfo vipInfo;

    public String getUuid() {
        return uuid;
    }

    public String getShowUserName() {
        return showUserName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public int getAccountType() {
        return accountType;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public static class VipInfo {
        private int isVip;
        /** seconds */
        private long endTime;
        private int vipActiveCompleted;

        public int getIsVip() {
            return isVip;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getVipActiveCompleted() {
            return vipActiveCompleted;
        }
    }
}
