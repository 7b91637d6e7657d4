package app.bootstrap;

import java.util.HashMap;
import java.util.Map;

/**
 * Request settings of the maker's network layer (ParamsInterceptor).
 */
public class NetConfig {

    /**
     * For one host: the parameters and headers every request carries, and the key the folded
     * parameters are encrypted with (AppEncryptTools).
     */
    public static class RequestConfig {
        private final String host;
        private final String key;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();

        public RequestConfig(String host, String key) {
            this.host = host;
            this.key = key;
        }

        public String getHost() {
            return host;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String encrypt(String json) {
            return AppEncryptTools.encrypt(key, json);
        }
    }
}
