/*
 * Holds one shared Retrofit setup whose OkHttp client adds per-tag query and body parameters,
 * extras and callbacks to outgoing requests. Callers register values under a tag with the put and
 * add methods, call build to create the client, then fetch service proxies with getService, which
 * also records that tag in currentTag. The interceptors and the getters read currentTag when they
 * run, so the tag of the latest getService call, not the one that created the proxy, decides which
 * registered values apply. build must run before getService, because retrofit is only assigned
 * there.
 */
package app.bootstrap;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.GsonBuilder;
import com.melvetro.cdday.http.GsonTypeAdapterFactory;
import com.cys.net.NetParamBean;
import com.cys.net.interfaces.ICustomParamCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static volatile ApiClient instance;
    private Retrofit retrofit;
    /**
     * Keyed only by interface class, so a later getService call with another tag returns the proxy
     * made first; the tag only changes currentTag.
     */
    private Map<Class, Object> serviceCache = new HashMap<>();
    /**
     * Shared selector for every per-tag map below; when it is null or empty the getters return
     * null, or an empty string for getFixedParam.
     */
    private String currentTag;
    private final Map<String, String> fixedParams = new ArrayMap<>();
    private final Map<String, List<NetParamBean>> queryParams = new ArrayMap<>();
    private final Map<String, List<NetParamBean>> bodyParams = new ArrayMap<>();
    private final Map<String, String> extras = new ArrayMap<>();
    private final Map<String, ICustomParamCallback> paramCallbacks = new ArrayMap<>();
    private final Map<String, ICustomParamCallback> headerCallbacks = new ArrayMap<>();
    private EventListener.Factory eventListenerFactory;

    private ApiClient() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully
     * constructed instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(String tag, Class<T> service) {
        this.currentTag = tag;
        T t;
        if (!serviceCache.containsKey(service)) {
            // Throws NullPointerException if build has not run yet, because retrofit is still
            // null.
            t = retrofit.create(service);
            serviceCache.put(service, t);
        } else {
            t = (T) serviceCache.get(service);
        }
        return t;
    }

    public ICustomParamCallback getParamCallback() {
        if (TextUtils.isEmpty(currentTag)) {
            return null;
        }
        return paramCallbacks.get(currentTag);
    }

    public String getFixedParam() {
        if (TextUtils.isEmpty(currentTag)) {
            return "";
        }
        // May return null when nothing was stored for a non-empty tag; only an empty tag yields
        // "".
        return fixedParams.get(currentTag);
    }

    public ICustomParamCallback getHeaderCallback() {
        if (TextUtils.isEmpty(currentTag)) {
            return null;
        }
        return headerCallbacks.get(currentTag);
    }

    public void build() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they are added, so this parameter
        // provider runs before CommonParamInterceptor, which runs before HostConfig.redirect().
        httpClientBuilder.addInterceptor(new ParamProvider() {
                    @Override
                    public List<NetParamBean> getBodyParams() {
                        return bodyParams.get(currentTag);
                    }

                    @Override
                    public List<NetParamBean> getQueryParams() {
                        return queryParams.get(currentTag);
                    }

                    @Override
                    public String getExtra() {
                        // Uses the stored extra for the current tag only when it is non-empty; no
                        // entry or an empty value falls back to "1".
                        if (extras.containsKey(currentTag) && StringUtils.isNotEmpty(extras.get(currentTag))) {
                            return extras.get(currentTag);
                        }
                        return "1";
                    }
                })
                .addInterceptor(new CommonParamInterceptor());

        httpClientBuilder.addInterceptor(HostConfig.redirect());
        // Read only here, so a factory set after build does not reach the client already built.
        if (eventListenerFactory != null) {
            httpClientBuilder.eventListenerFactory(eventListenerFactory);
        }

        OkHttpClient client = httpClientBuilder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://data.backend.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void putFixedParam(String tag, String param) {
        fixedParams.put(tag, param);
    }

    public void putParamCallback(String tag, ICustomParamCallback callback) {
        paramCallbacks.put(tag, callback);
    }

    public void addBodyParam(String tag, String key, String value) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        List<NetParamBean> params = bodyParams.get(tag);
        // A null list, or one that CollectionUtils.allNotEmpty rejects, is replaced by a new list,
        // dropping earlier entries for that tag; otherwise the pair is appended, and repeated keys
        // stay as separate entries.
        if (params == null || !CollectionUtils.allNotEmpty(params)) {
            params = new ArrayList<>();
        }
        params.add(new NetParamBean(key, value));
        bodyParams.put(tag, params);
    }

    public void addQueryParam(String tag, String key, String value) {
        // Same rules as addBodyParam: an empty tag is ignored and values accumulate per tag.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        List<NetParamBean> params = queryParams.get(tag);
        if (params == null || !CollectionUtils.allNotEmpty(params)) {
            params = new ArrayList<>();
        }
        params.add(new NetParamBean(key, value));
        queryParams.put(tag, params);
    }

    public void putHeaderCallback(String tag, ICustomParamCallback callback) {
        headerCallbacks.put(tag, callback);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setEventListenerFactory(EventListener.Factory eventListenerFactory) {
        this.eventListenerFactory = eventListenerFactory;
    }
}
