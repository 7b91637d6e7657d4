/*
 * Stand-in for the maker's login SDK (com.melvetro.login, not served), a sign-in service. It shows
 * no pages: asked to sign in, it signs this phone's WeChat (or QQ) account in against the backend
 * stand-in (stubs/backend/stub, reached through app.bootstrap.HostConfig) and reports the user as
 * the server stores it, VIP state included (never VIP unless a test sets it there). Its requests go
 * through the app's copy of the maker's ParamsInterceptor, which folds their fields and the
 * device ids into JSON encrypted with the SDK key; answers come back on the main thread.
 */
package com.melvetro.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.base.api.IInviteCallback;
import com.login.base.api.ILoginPageCallback;
import com.login.base.api.IObtainResultCallback;
import com.login.base.repository.BeeLoginConfigure;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;
import com.melvetro.login.api.IAvatarChangeCallback;
import com.melvetro.login.api.IBindThirdCallback;
import com.melvetro.login.api.INicknameChangeCallback;
import com.melvetro.login.main.cancellation.CancellationFragment;
import com.melvetro.login.main.privacy.IPrivacyClickListener;
import com.melvetro.login.main.silent.ISilentLoginCallback;
import com.melvetro.login.net.BeeNetParamHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bootstrap.Consts;
import app.bootstrap.ContextProvider;
import app.bootstrap.HostConfig;
import app.bootstrap.NetConfig;
import app.bootstrap.ParamsInterceptor;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each public call builds form fields, mostly a uuid plus extras, and hands them to request, which
 * runs call on one worker thread and posts the parsed JSON answer to the main thread, where its
 * code picks ok or failed. signedIn is set by a successful sign-in, cleared by logout or
 * cancellation, and supplies the uuid for bind and cancellation.
 */
public class BeeLoginAssistant {
    private static final String TAG = "BeeLoginAssistant";
    /** The account that this phone's WeChat or QQ app signs in; one per login type. */
    private static final String PHONE_ACCOUNT = "this-phone";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static BeeLoginConfigure configure;
    private static NetConfig.RequestConfig requestConfig;
    private static HttpUrl baseUrl;
    private static OkHttpClient client;
    private static String uid;
    private static String oaid;
    private static String appName;
    private static long firstLaunchTime;
    private static IPrivacyClickListener privacyClickListener;
    /** The user this SDK has signed in, until logout. */
    private static String signedIn;

    private interface Done {
        void ok(JsonObject data);

        void failed(int code, String msg);
    }

    /**
     * Dropping the client makes the next request rebuild it from this configure; uid, oaid and the
     * UMID are also read only at that rebuild, so setUid or setOaid after the first request takes
     * effect only after another init.
     */
    public static synchronized void init(BeeLoginConfigure loginConfigure) {
        configure = loginConfigure;
        client = null;
    }

    public static void setUid(String id) {
        uid = id;
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setFirstLaunchTime(long seconds) {
        firstLaunchTime = seconds;
    }

    public static void setPrivacyClickListener(IPrivacyClickListener listener) {
        privacyClickListener = listener;
    }

    public static void toLoginPage(final LoginType type, final ILoginPageCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type.name());
        params.put("openid", PHONE_ACCOUNT);
        request("login/third", params, null, new Done() {
            @Override
            public void ok(JsonObject data) {
                UserInfo user = new Gson().fromJson(data, UserInfo.class);
                signedIn = user.getUuid();
                callback.onLoginSuccess(type, user);
            }

            @Override
            public void failed(int code, String msg) {
                Log.w(TAG, "sign-in failed: " + code + " " + msg);
                callback.onClosePage(null);
            }
        });
    }

    public static void loginInBackground(String uuid, final ISilentLoginCallback callback) {
        request("login/silent", params(uuid), null, new Done() {
            @Override
            public void ok(JsonObject data) {
                UserInfo user = new Gson().fromJson(data, UserInfo.class);
                signedIn = user.getUuid();
                // An accountType of 2 is read as QQ; any other value is read as WX.
                callback.onLoginSuccess(user.getAccountType() == 2 ? LoginType.QQ : LoginType.WX, user);
            }

            @Override
            public void failed(int code, String msg) {
                callback.onLoginFailed(code, msg);
            }
        });
    }

    public static void logout() {
        signedIn = null;
    }

    public static void cancellationAccount(FragmentManager fragmentManager, final CancellationFragment.OnCancellationCallback callback) {
        request("login/cancel", params(signedIn), null, new Done() {
            @Override
            public void ok(JsonObject data) {
                signedIn = null;
                callback.onSuccess();
            }

            @Override
            public void failed(int code, String msg) {
                Log.w(TAG, "cancellation failed: " + code + " " + msg);
            }
        });
    }

    /** With no picture picker here, the new avatar is a plain placeholder picture. */
    public static void changeAvatar(String uuid, final IAvatarChangeCallback callback) {
        Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x4A, 0x90, 0xE2));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        request("login/avatar", params(uuid), jpeg.toByteArray(), new Done() {
            @Override
            public void ok(JsonObject data) {
                callback.onComplete(data.get("userAvatarUrl").getAsString());
            }

            @Override
            public void failed(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static void uploadNickName(final String nickname, String uuid, final INicknameChangeCallback callback) {
        Map<String, String> params = params(uuid);
        params.put("nickname", nickname);
        request("login/nickname", params, null, new Done() {
            @Override
            public void ok(JsonObject data) {
                callback.onComplete(nickname);
            }

            @Override
            public void failed(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static void bindWx(Activity activity, IBindThirdCallback callback) {
        bind(LoginType.WX, callback);
    }

    public static void bindQQ(IBindThirdCallback callback) {
        bind(LoginType.QQ, callback);
    }

    private static void bind(LoginType type, final IBindThirdCallback callback) {
        Map<String, String> params = params(signedIn);
        params.put("type", type.name());
        params.put("openid", PHONE_ACCOUNT);
        request("login/bind", params, null, new Done() {
            @Override
            public void ok(JsonObject data) {
                callback.onBindSuccess();
            }

            @Override
            public void failed(int code, String msg) {
                callback.onBindFailed(msg);
            }
        });
    }

    public static void addInvite(String uuid, String code, IInviteCallback callback) {
        Map<String, String> params = params(uuid);
        params.put("code", code);
        request("login/invite/add", params, null, inviteAnswer(callback));
    }

    public static void cancelInvite(String uuid, String partnerId, IInviteCallback callback) {
        Map<String, String> params = params(uuid);
        params.put("partnerId", partnerId);
        request("login/invite/cancel", params, null, inviteAnswer(callback));
    }

    private static Done inviteAnswer(final IInviteCallback callback) {
        return new Done() {
            @Override
            public void ok(JsonObject data) {
                callback.onSuccess(new Gson().fromJson(data, UserInfo.class));
            }

            @Override
            public void failed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        };
    }

    public static void obtainFreeVip(String uuid, final IObtainResultCallback callback) {
        request("login/freevip", params(uuid), null, new Done() {
            @Override
            public void ok(JsonObject data) {
                callback.onSuccess();
            }

            @Override
            public void failed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    private static Map<String, String> params(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        return params;
    }

    /** Posts on the SDK's thread; the answer's data, or its code and message, on the main thread. */
    private static void request(final String path, final Map<String, String> params, final byte[] picture, final Done done) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject answer;
                try {
                    answer = call(path, params, picture);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, path, e);
                    answer = new JsonObject();
                    answer.addProperty("code", -1);
                    answer.addProperty("msg", "网络异常，请稍后重试");
                }
                final JsonObject result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int code = result.get("code").getAsInt();
                        if (code == Consts.Http.CODE_OK) {
                            done.ok(result.has("data") ? result.getAsJsonObject("data") : new JsonObject());
                        } else {
                            done.failed(code, result.has("msg") ? result.get("msg").getAsString() : "");
                        }
                    }
                });
            }
        });
    }

    /** The client for the configured host; the device ids ride along as common parameters. */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            // With no configure, or one that lacks a host or key, the client falls back to the
            // app's SDK key and the HostConfig host.
            String key = configure != null && configure.getHttpKey() != null ? configure.getHttpKey() : Consts.Http.SDK_HTTP_KEY;
            String host = configure != null && configure.getHost() != null ? configure.getHost() : HostConfig.getHost();
            baseUrl = HttpUrl.get(host);
            requestConfig = new NetConfig.RequestConfig(baseUrl.host(), key);
            requestConfig.getParams().put("uid", uid);
            requestConfig.getParams().put("oaid", oaid);
            if (BeeNetParamHelper.getCallback() != null) {
                requestConfig.getParams().put("umid", BeeNetParamHelper.getCallback().getUMID());
            }
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ParamsInterceptor(ContextProvider.getContext(), requestConfig))
                    .addInterceptor(HostConfig.redirect())
                    .build();
        }
        return client;
    }

    /** Form fields, which ParamsInterceptor encrypts; a picture goes as multipart with its "data" encrypted here. */
    private static JsonObject call(String path, Map<String, String> params, byte[] picture) throws IOException {
        OkHttpClient http = client();
        RequestBody body;
        if (picture == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Null values are skipped, so a call made before sign-in, while signedIn is null,
                // sends no uuid field at all.
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            // The multipart body does not go through the form encryption, so the params are turned
            // into JSON and encrypted here with requestConfig, which client() has just set.
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("data", requestConfig.encrypt(new Gson().toJson(params)))
                    .addFormDataPart("avatar", "avatar.jpg", RequestBody.create(MediaType.parse("image/jpeg"), picture)).build();
        }
        Request request = new Request.Builder().url(baseUrl.resolve(path)).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
