// Stand-in for the maker's statistics library (com.drarorix.statics.StaticsHelper), which no
// registry serves: each event goes to the statistics endpoint of IStaticsService, which the
// backend stand-in (stubs/backend/stub) serves; a failed send is only logged.
package com.drarorix.statics;

import android.util.Log;

import com.drarorix.statics.http.IStaticsService;

import java.util.Map;

import app.bootstrap.ServiceProvider;
import io.reactivex.schedulers.Schedulers;

public class StaticsHelper {

    public static void sendEvent(Map<String, String> params) {
        ServiceProvider.getInstance().getApi(IStaticsService.class).sendEventMap(params)
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                }, error -> Log.d("StaticsHelper", "event " + params + " not sent: " + error));
    }
}
