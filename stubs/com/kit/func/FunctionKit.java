/*
 * Stand-in for the function kit SDK (com.kit.func), which cannot be had here.
 */
package com.kit.func;

import android.content.Context;

public final class FunctionKit {
    private static FuncKitConfig config;

    private FunctionKit() {
    }

    public static void init(Context context, FuncKitConfig kitConfig) {
        config = kitConfig;
    }
}
