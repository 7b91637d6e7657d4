/*
 * Every outgoing request passes through here, and ApiClient.getInstance() is read again on each
 * call, so a change to the fixed string or to either callback applies from the next request. The
 * URL is finished before the request is rebuilt, and the headers are set on that rebuilt request.
 */
package app.bootstrap;

import android.text.TextUtils;

import com.cys.net.interfaces.ICustomParamCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds what ApiClient holds for the current tag: the fixed query string, the parameters of its
 * parameter callback and the headers of its header callback.
 */
public class CommonParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ApiClient client = ApiClient.getInstance();
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        String fixedParam = client.getFixedParam();
        // The fixed string goes in as already encoded text after any existing query, joined by
        // "&". For example, a query a=1 with fixed v=2 gives a=1&v=2, and a request without a
        // query gets just v=2.
        if (!TextUtils.isEmpty(fixedParam)) {
            String query = request.url().encodedQuery();
            url.encodedQuery(TextUtils.isEmpty(query) ? fixedParam : query + "&" + fixedParam);
        }
        ICustomParamCallback paramCallback = client.getParamCallback();
        if (paramCallback != null && paramCallback.getParams() != null) {
            // addQueryParameter encodes each key and value and appends it, so a name already in
            // the query appears twice rather than being replaced.
            for (Map.Entry<String, String> param : paramCallback.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = request.newBuilder().url(url.build());
        ICustomParamCallback headerCallback = client.getHeaderCallback();
        if (headerCallback != null && headerCallback.getParams() != null) {
            // header() replaces any header of that name already on the request, unlike addHeader.
            for (Map.Entry<String, String> header : headerCallback.getParams().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
