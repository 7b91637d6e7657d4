/*
 * Stand-in for the cys toolkit's device-id reader (com.cys.core), which the registry does not serve:
 * it reads the ids through Android's own services, asking the app's callback for permission first.
 */
package com.cys.core.utils.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.bootstrap.ContextProvider;

public final class TelephonyWrapper {

    public interface OperationCallback {
        boolean hasPermission(String permission);

        boolean hasGroupPermission(String[] permissions);

        void logcat(String tag, String message);
    }

    private static OperationCallback callback;

    private TelephonyWrapper() {
    }

    public static void init(boolean enable, OperationCallback operationCallback) {
        callback = enable ? operationCallback : null;
    }

    private static boolean allowed(String permission) {
        return callback != null && callback.hasPermission(permission);
    }

    /**
     * Android ID.
     */
    public static String a() {
        Context context = ContextProvider.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI, when the phone-state permission is granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String b() {
        TelephonyManager manager = telephony();
        if (manager == null || !allowed("android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * MAC address: Android gives apps none since 6.0.
     */
    public static String d() {
        return "";
    }

    /**
     * MEID, when the phone-state permission is granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String e() {
        TelephonyManager manager = telephony();
        if (manager == null || !allowed("android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            String meid = manager.getMeid();
            return meid == null ? "" : meid;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        Context context = ContextProvider.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
