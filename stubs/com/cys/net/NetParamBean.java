/*
 * Stand-in for the maker's network library (com.cys.net, not served): one request parameter that
 * app.bootstrap.ApiClient keeps per tag.
 */
package com.cys.net;

public class NetParamBean {
    private final String key;
    private final String value;

    public NetParamBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
