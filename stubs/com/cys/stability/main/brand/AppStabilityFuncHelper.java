/*
 * Stand-in for the cys stability kit's brand helper (com.cys.stability), which the registry does not serve.
 * The kit picks a phone maker's variant of a guide picture; the stand-in has one set of pictures for every
 * maker, so the name stays as given.
 */
package com.cys.stability.main.brand;

public final class AppStabilityFuncHelper {

    private AppStabilityFuncHelper() {
    }

    public static String f(String resName) {
        return resName;
    }
}
