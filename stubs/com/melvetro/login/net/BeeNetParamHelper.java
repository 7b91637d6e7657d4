/*
 * Stand-in for the maker's login library (com.melvetro.login, not served): the app's callback
 * that gives the device id the sign-in requests carry.
 */
package com.melvetro.login.net;

import com.melvetro.login.api.IParamCallback;

public class BeeNetParamHelper {
    private static IParamCallback callback;

    public static void setCallback(IParamCallback paramCallback) {
        callback = paramCallback;
    }

    public static IParamCallback getCallback() {
        return callback;
    }
}
