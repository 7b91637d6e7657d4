package app.bootstrap;

import com.cys.net.NetParamBean;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the current tag's query parameters to the url and its body parameters to a form body;
 * ApiClient says which, and the extra value, for the tag of the last getService call.
 */
public abstract class ParamProvider implements Interceptor {

    public abstract List<NetParamBean> getBodyParams();

    public abstract List<NetParamBean> getQueryParams();

    public abstract String getExtra();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        List<NetParamBean> queryParams = getQueryParams();
        if (queryParams != null) {
            for (NetParamBean param : queryParams) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = request.newBuilder().url(url.build());
        List<NetParamBean> bodyParams = getBodyParams();
        if (bodyParams != null && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                form.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (NetParamBean param : bodyParams) {
                form.add(param.getKey(), param.getValue());
            }
            builder.method(request.method(), form.build());
        }
        return chain.proceed(builder.build());
    }
}
