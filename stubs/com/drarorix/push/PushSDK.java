/*
 * Stand-in for the maker's push SDK (com.drarorix.push): there is no push server here, so it keeps the
 * tags the app subscribes to and hands a delivered message to the registered listener.
 */
package com.drarorix.push;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class PushSDK {

    private static final Set<String> tags = new HashSet<>();
    private static IPushMessageListener listener;
    private static Context appContext;

    private PushSDK() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void registerPushMessageListener(IPushMessageListener messageListener) {
        listener = messageListener;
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

    /**
     * Delivers a message as if the user opened its notification.
     */
    public static void deliver(String data) {
        if (listener != null && appContext != null) {
            listener.onNotificationClick(appContext, data);
        }
    }
}
