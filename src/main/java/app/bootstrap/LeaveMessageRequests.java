/*
 * Builds the feedback server's requests and runs them with RxJava. Each request carries the
 * feedback uid from a fresh field map, and call reads the body as text on an io thread and hands
 * it to the callback on the main thread. When the code is checked, isSuccess decides between
 * onSuccess and onError. Each method returns the Disposable, so the caller can stop the request.
 */
package app.bootstrap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.config.LybConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The feedback server's requests, as plain form fields under the user's feedback id
 * (LybConfig.getUid()), through the app's client. Answers reach the callback on the main thread;
 * an answer whose code is not the success code counts as an error.
 */
public final class LeaveMessageRequests {

    /**
     * Retrofit interface; the paths are relative to the base URL of the client ServiceProvider
     * returns.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("lyb/message/list")
        Observable<ResponseBody> list(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("lyb/message/send")
        Observable<ResponseBody> send(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("lyb/message/delete")
        Observable<ResponseBody> delete(@Field("uid") String uid);

        @Multipart
        @POST("lyb/image/upload")
        Observable<ResponseBody> upload(@Part MultipartBody.Part image);
    }

    private LeaveMessageRequests() {
    }

    private static Api api() {
        return ServiceProvider.getInstance().getApi(Api.class);
    }

    /**
     * A new map on every call, so each request adds its own fields without touching another's.
     */
    private static Map<String, String> userFields() {
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", String.valueOf(LybConfig.getConfig().getUid()));
        return fields;
    }

    public static Disposable fetchMessages(Context context, int page, int size, RequestCallback callback) {
        Map<String, String> fields = userFields();
        fields.put("page", String.valueOf(page));
        fields.put("size", String.valueOf(size));
        return call(api().list(fields), callback, true);
    }

    /** Sends the fields of FeedbackParams.build; empty ones are left out. */
    public static Disposable sendMessage(Context context, Bundle params, RequestCallback callback) {
        Map<String, String> fields = userFields();
        // Bundle.getString gives null for a key whose value is not a String, so such keys are
        // skipped along with empty ones. A params key named uid would replace the user's uid.
        for (String key : params.keySet()) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                fields.put(key, value);
            }
        }
        return call(api().send(fields), callback, true);
    }

    public static Disposable deleteMessages(Context context, RequestCallback callback) {
        return call(api().delete(String.valueOf(LybConfig.getConfig().getUid())), callback, true);
    }

    /** Hands on the raw answer whatever its code: the caller reads the picture's id from it. */
    public static Disposable uploadImage(Context context, File file, RequestCallback callback) {
        // The part is sent as image/jpeg whatever the file holds, under the form name image with
        // the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return call(api().upload(MultipartBody.Part.createFormData("image", file.getName(), body)), callback, false);
    }

    private static Disposable call(Observable<ResponseBody> request, RequestCallback callback, boolean checkCode) {
        // subscribeOn moves the request and the map to the io scheduler; failures in the network
        // call or in reading the body go to callback.onError.
        return request.map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!checkCode || isSuccess(result)) {
                        callback.onSuccess(result);
                    } else {
                        // A valid answer with a wrong code becomes an IOException whose message is
                        // the whole body.
                        callback.onError(new IOException(result));
                    }
                }, callback::onError);
    }

    /**
     * True only for a JSON object whose code field is an int equal to Consts.Http.CODE_OK. Text
     * that is not JSON, a JSON array, a missing code, or a code that is not a number throws or
     * gives null, and every such case yields false.
     */
    private static boolean isSuccess(String result) {
        try {
            JsonElement code = JsonParser.parseString(result).getAsJsonObject().get("code");
            return code != null && code.getAsInt() == Consts.Http.CODE_OK;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
