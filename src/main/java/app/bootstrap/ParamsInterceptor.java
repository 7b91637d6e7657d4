/*
 * An OkHttp interceptor that adds the configured headers and a User-Agent to each request. For
 * requests to the configured host, it packs the parameters into one encrypted data value. A POST
 * form body has its fields, plus allowed configured params, turned into a JSON object that is
 * encrypted and sent as the only form field. Other methods get their URL query parameters and
 * configured params folded into JSON and sent as an encrypted data query parameter. Requests to
 * other hosts keep their body and URL.
 */
package app.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.bootstrap.NetConfig.RequestConfig;

/**
 * CRequestIntercept
 *	接口请求拦截器
 */
public class ParamsInterceptor implements Interceptor {
    private final Context context;
    /**
     * Supplies the target host, extra params, extra headers and the encrypt function.
     */
    private final RequestConfig config;

    public ParamsInterceptor(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }

    private HttpUrl addParamsToRequest(HttpUrl request, RequestConfig config) {
        if(config == null) return request;
        if(request == null) return null;
        /*
         * key为params中添加的值对应的key
         * value为params中添加的值对应的value
         */
        JSONObject jsonObject = new JSONObject();
        // Configured params go in first. An entry whose key or value is null, or that ParamFilter
        // rejects, is skipped.
        Map<String, String> params = config.getParams();
        if(params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for(Map.Entry<String, String> entry : entries) {
                if(entry == null || entry.getKey() == null || entry.getValue() == null)
                    continue;

                String key = entry.getKey();
                String value = entry.getValue();
                if(DebugConfig.isDebug()) {
                    Logger.d("n", "key:" + key + " value:" + value);
                }
                if(ParamFilter.isAllowed(key, value)) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /*
         * 把URL中的查询参数并入JSON，并记录需要移除的参数名
         */
        Set<String> names = request.queryParameterNames();
        // Each non-empty query value moves into the JSON and overwrites a configured param of the
        // same name; empty-valued parameters are only removed. Example: ?page=2&q= gives
        // {"page":"2"}, and both page and q leave the URL.
        List<String> removeKeys = new ArrayList<>();
        if(!names.isEmpty()) {
            for(String name : names) {
                if(!TextUtils.isEmpty(name)) {
                    // For a repeated name, only the first value reaches the JSON, while
                    // removeAllQueryParameters below drops every value.
                    String value = request.queryParameter(name);
                    if(TextUtils.isEmpty(value)) {
                        removeKeys.add(name);
                        continue;
                    }
                    try {
                        if(DebugConfig.isDebug()) {
                            Logger.d("n", "name:" + name + " value:" + value);
                        }
                        jsonObject.put(name, value);
                        removeKeys.add(name);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        HttpUrl.Builder newBuilder = request.newBuilder();
        if(!removeKeys.isEmpty()) {
            for(String key : removeKeys) {
                if(!TextUtils.isEmpty(key)) {
                    newBuilder.removeAllQueryParameters(key);
                }
            }
        }

        if(DebugConfig.isDebug()) {
            Logger.d("CRequestIntercept", "data:" + config.encrypt(jsonObject.toString()));
        }
        // The whole JSON is encrypted by the config and appended as a single data parameter. With
        // no params it still encrypts {}.
        newBuilder.addQueryParameter("data", config.encrypt(jsonObject.toString()));
        if(DebugConfig.isDebug()) {
            Logger.d("CRequestIntercept", "newBuilder:" + newBuilder);
        }
        return newBuilder.build();
    }

    /**
     * 添加动态的UA至User-Agent
     *
     * @param builder {@link Request.Builder}
     */
    private void addUserAgent(Request.Builder builder) {
        if(builder == null) return;
        //添加动态的UA至User-Agent
        String userAgent = UserAgentUtils.getUserAgent(context, AppInfo.getAppName(), AppInfo.getVersionName(), AppInfo.getChannel());
        if(userAgent != null) {
            Logger.d("CRequestIntercept", "userAgent:" + userAgent);
            // Removing first leaves exactly one User-Agent. That includes dropping one added from
            // the configured headers, because addHeaders runs before this.
            builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        }
    }

    private void addHeaders(Request.Builder builder, RequestConfig config) {
        if(builder == null || config == null) return;
            Map<String, String> headers = config.getHeaders();
            if(headers != null && !headers.isEmpty()) {
                for(Map.Entry<String, String> entry : headers.entrySet()) {
                    if(entry == null || entry.getKey() == null || entry.getValue() == null)
                        continue;
                    // addHeader appends, so a header of the same name already on the request stays
                    // alongside the configured one.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
    }

    private void rewriteFormBody(Request request, Request.Builder builder, RequestConfig config) {
        // Only form bodies are rewritten; any other POST body is sent as it is.
        if(request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oidFormBody = (FormBody) request.body();
            //把原来的表单参数转换为JSON
            JSONObject jsonObject = new JSONObject();
            try {
                // Fields are copied in order, and put overwrites, so a repeated field name keeps
                // its last value.
                for(int i = 0; i < oidFormBody.size(); i++) {
                    // Values that parse as JSON are nested as objects or arrays rather than sent as
                    // quoted strings.
                    if(isJsonPayload(oidFormBody.value(i))) {
                        jsonObject.put(oidFormBody.name(i), new JSONTokener(oidFormBody.value(i)).nextValue());
                    } else {
                        jsonObject.put(oidFormBody.name(i), oidFormBody.value(i));
                    }
                }

                // Configured params are added after the form fields, so an allowed configured
                // param replaces a form field of the same name.
                Map<String, String> params = config.getParams();
                if(params != null && !params.isEmpty()) {
                    for(Map.Entry<String, String> entry : params.entrySet()) {
                        if(entry == null) continue;
                        if(ParamFilter.isAllowed(entry.getKey(), entry.getValue())){
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            newFormBody.add("data", config.encrypt(jsonObject.toString()));
            // The new one-field body replaces the original under the same method, so the original
            // fields are not sent separately.
            builder.method(request.method(), newFormBody.build());
        }
    }

    /**
     * Example: {"a":1} and [1] count as JSON, while 12, true or plain text do not, so they stay
     * strings.
     */
    private static boolean isJsonPayload(String value) {
        try {
            Object parsedValue = new JSONTokener(value).nextValue();
            return parsedValue instanceof JSONObject
                    || parsedValue instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        RequestConfig config = this.config;

        //1.添加请求头
        addHeaders(builder, config);
        //2.添加 UA 至请求头
        addUserAgent(builder);

        //3.加密并添加参数
        String host = request.url().host();
        Logger.d("CRequestIntercept", "host:" + host);
        // The host must equal the configured host exactly, so a subdomain does not match.
        if(TextUtils.equals(config.getHost(), host)) {
            // Only POST goes through rewriteFormBody; every other method, PUT included, has its
            // URL query rewritten.
            if(TextUtils.equals("POST", request.method())) {
                rewriteFormBody(request, builder, config);
            } else {
                HttpUrl newUrl = addParamsToRequest(request.url(), config);
                builder.url(newUrl);
            }
        }
        // Headers and User-Agent were set on the builder before the host check, so they apply to
        // every host.
        return chain.proceed(builder.build());
    }

}
