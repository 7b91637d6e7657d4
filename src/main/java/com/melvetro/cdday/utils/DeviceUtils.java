/*
 * Works out the phone's carrier from the subscriber ID and reports it as an OperatorType constant
 * name. getOperatorName delegates to resolveOperatorType. That method reads the ID through
 * TelephonyManager only when READ_PHONE_STATE is held and matches its prefix against fixed lists.
 * It stores the result in a static field, which later calls return unchanged.
 */
package com.melvetro.cdday.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.bootstrap.PermissionHelper;

public class DeviceUtils {

    public enum OperatorType {
        CHINA_MOBILE("中国移动", "46000"), CHINA_UNICOM("中国联通", "46001"), CHINA_TELECOM("中国电信", "46003"), UNKNOWN("未知", "46000");

        private final String code;
        private final String descName;

        OperatorType(String descName, String code) {
            this.descName = descName;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDescName() {
            return descName;
        }
    }

    /**
     * Cached result shared by all calls. Once it is set, even to UNKNOWN, it is never recomputed
     * in this process, so a permission granted later has no effect.
     */
    private static OperatorType operatorType;

    public static String getOperatorName(Context ctx) {
        OperatorType type = resolveOperatorType(ctx);
        if (type == null) {
            type = OperatorType.UNKNOWN;
        }
        // Returns the enum name, such as "CHINA_MOBILE", not descName.
        return type.name();
    }

    @SuppressLint("MissingPermission")
    private static OperatorType resolveOperatorType(Context ctx) {
        if (null != operatorType) {
            return operatorType;
        }
        String imsi = null;
        // Any exception while checking or reading leaves imsi null, which falls through to UNKNOWN
        // below.
        try {
            if (PermissionHelper.hasPermission(ctx,
                Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(
                    Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imsi = telephonyManager.getSubscriberId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imsi)) {
            operatorType = OperatorType.UNKNOWN;
            return operatorType;
        }
        // Matches on the start of the ID. For example, "46001..." hits the second branch and gives
        // CHINA_UNICOM.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            operatorType = OperatorType.CHINA_MOBILE;
            return operatorType;
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            operatorType = OperatorType.CHINA_UNICOM;
            return operatorType;
        } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
            operatorType = OperatorType.CHINA_TELECOM;
            return operatorType;
        } else {
            operatorType = OperatorType.UNKNOWN;
            return operatorType;
        }
    }

}
