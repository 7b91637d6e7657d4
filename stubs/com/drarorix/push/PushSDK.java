/*
 * Stand-in for the maker's push SDK (com.drarorix.push): there is no push server here, so it keeps the
 * tags the app subscribes to; no message comes to the registered listener.
 */
package com.drarorix.push;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class PushSDK {

    private static final Set<String> tags = new HashSet<>();

    private PushSDK() {
    }

    public static void init(Context context) {
    }

    public static void registerPushMessageListener(IPushMessageListener messageListener) {
    }

    /**
     * Replaces the subscribed tags.
     */
    public static void setTags(Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static Set<String> getTags() {
        return new HashSet<>(tags);
    }
}
