package com.drarorix.statics.http;

import e.a.b_2;

import java.util.Map;

import n.v.c_2;
import n.v.d_2;
import n.v.e_2;
import n.v.o_2;

public interface IStaticsService {
    @e_2
    @o_2("api/app/event")
    b_2<Object> sendEvent(@c_2("event_name") String eventName,
                          @c_2("api") String api);

    @e_2
    @o_2("api/user/info")
    b_2<Object> registerPushId(@c_2("push_id") String pushId,
                               @c_2("api") String api);

    /**
     * Uses the same path as sendEvent, but the fields come from the map instead of fixed
     * parameters.
     */
    @e_2
    @o_2("api/app/event")
    b_2<Object> sendEventMap(@d_2 Map<String, String> params);
}
