package app.bootstrap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Where the hosts the code names are reached. They are placeholders (data.backend.example,
 * pay-api.example, astro-api.example and the *.example page hosts); the setting cdday.backend, a
 * Java system property, points every one of them at one server: by default the backend stand-in
 * on this machine (stubs/backend/stub).
 */
public class HostConfig {
    public static final String PROPERTY = "cdday.backend";
    private static final String DEFAULT_TARGET = "http://localhost:8765";

    /** The app's backend, as the login SDK is given it. */
    public static String getHost() {
        return "https://data.backend.example/";
    }

    public static String getTarget() {
        return System.getProperty(PROPERTY, DEFAULT_TARGET);
    }

    /** The url pointed at the target when its host is a *.example one, else the url itself. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    private static HttpUrl rewrite(HttpUrl url) {
        if (!url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl target = HttpUrl.get(getTarget());
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** Sends each request for a *.example host to the target instead. */
    public static Interceptor redirect() {
        return chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
        };
    }
}
