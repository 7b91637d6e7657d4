/*
 * Static wrapper that hands OAID lookups to OaidHelper; the result arrives through the given
 * OaidCallback, not as a return value.
 */
package com.melvetro.channel.id;

import android.content.Context;

import androidx.annotation.Keep;

import app.bootstrap.OaidHelper;

import deviceid.OaidCallback;

@Keep
public class DeviceIdentity {

    /**
     * 获取oaid
     * @param context 应用上下文
     */
    public static void fetchOAID(Context context, OaidCallback callback) {
        OaidHelper.fetchOaid(context,callback);
    }

}
