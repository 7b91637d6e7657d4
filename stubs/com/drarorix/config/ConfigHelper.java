/*
 * Stand-in for the maker's remote-config SDK (com.drarorix.config), which cannot be had here: it asks
 * the backend stand-in for the named keys and hands back its raw answer, which RemoteConfig reads.
 */
package com.drarorix.config;

import java.io.IOException;
import java.util.List;

import app.bootstrap.HostConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ConfigHelper {

    public interface IConfigCallback {
        void onSuccess(String rawString);

        void onFail(String message);
    }

    private static final String URL = "https://data.backend.example/config/request";
    private static OkHttpClient client;

    private ConfigHelper() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(HostConfig.redirect()).build();
        }
        return client;
    }

    /**
     * Asks for the keys off the calling thread; the callback runs on that worker.
     */
    public static void requestConfig(List<String> keys, IConfigCallback callback) {
        Request request = new Request.Builder().url(URL)
                .post(new FormBody.Builder().add("keys", String.join(",", keys)).build()).build();
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFail(body);
                }
            }
        });
    }
}
