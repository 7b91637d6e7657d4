/*
 * Stand-in for the maker's push SDK (com.drarorix.push), which cannot be had here.
 */
package com.drarorix.push;

import android.content.Context;

/**
 * Hears a push message that the user opened; data is the message's JSON payload.
 */
public interface IPushMessageListener {
    void onNotificationClick(Context context, String data);
}
