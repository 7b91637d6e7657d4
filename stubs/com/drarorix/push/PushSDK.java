/*
 * Stand-in for the maker's push SDK (com.drarorix.push): there is no push server here, so it keeps the
 * tags the app subscribes to and the registered listener. The one push it hands on is the one named by
 * the system property "push" (the opened message's JSON payload, e.g. {"click_type":"star"}), which the
 * listener hears as opened as soon as it is registered.
 */
package com.drarorix.push;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class PushSDK {

    private static final Set<String> tags = new HashSet<>();
    private static Context context;
    private static IPushMessageListener listener;

    private PushSDK() {
    }

    public static void init(Context context) {
        PushSDK.context = context;
    }

    public static void registerPushMessageListener(IPushMessageListener messageListener) {
        listener = messageListener;
        String opened = System.getProperty("push", "");
        if (!opened.isEmpty()) {
            listener.onNotificationClick(context, opened);
        }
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
