// Stand-in for the maker's statistics library (com.drarorix.statics.StaticsHelper), which no
// registry serves: events are only written to the log, nothing is sent.
package com.drarorix.statics;

import android.util.Log;

import java.util.Map;

public class StaticsHelper {

    public static void sendEvent(Map<String, String> params) {
        Log.d("StaticsHelper", "event " + params);
    }
}
