/*
 * Declares form-encoded POST calls that report app events and register a push id; each returns an
 * RxJava Observable of an untyped response.
 */
package com.drarorix.statics.http;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IStaticsService {
    @FormUrlEncoded
    @POST("api/app/event")
    Observable<Object> sendEvent(@Field("event_name") String eventName,
                          @Field("api") String api);

    /**
     * Posts to the user info endpoint, not the event endpoint.
     */
    @FormUrlEncoded
    @POST("api/user/info")
    Observable<Object> registerPushId(@Field("push_id") String pushId,
                               @Field("api") String api);

    /**
     * Sends the map's entries as form fields to the same endpoint as sendEvent.
     */
    @FormUrlEncoded
    @POST("api/app/event")
    Observable<Object> sendEventMap(@FieldMap Map<String, String> params);
}
