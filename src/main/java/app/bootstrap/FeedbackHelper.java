package app.bootstrap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.statics.utils.StaticsPackageUtils;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feedback ("lyb") messages this device left: deleting them asks the feedback service to drop
 * every message of the device's uid. The answer comes back on the main thread.
 */
public class FeedbackHelper {
    private static final String DELETE_URL = "https://lyb.example/lyb/message/delete";

    public static void deleteFeedback(Context context, final RequestCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostConfig.redirect()).build();
        Request request = new Request.Builder().url(DELETE_URL)
                .post(new FormBody.Builder().add("uid", StaticsPackageUtils.getUid()).build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String body = response.body() != null ? response.body().string() : "";
                JsonObject answer = response.isSuccessful() ? JsonUtil.fromJson(body, JsonObject.class) : null;
                final boolean ok = answer != null && answer.has("code") && answer.get("code").getAsInt() == Consts.Http.CODE_OK;
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(new IOException(body));
                    }
                });
            }
        });
    }
}
