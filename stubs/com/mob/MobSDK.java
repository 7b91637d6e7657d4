/*
 * Stand-in for MobTech's SDK core (com.mob.MobSDK, the share SDK's base), which cannot be had here.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context appContext) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
