/*
 * Stand-in for the pay library's WeChat Pay configuration builder (billing, not served here).
 */
package app.bootstrap;

public final class WxConfigBuilder {
    public String appId;
    public String httpKey;

    public static WxConfigBuilder create() {
        return new WxConfigBuilder();
    }

    public WxConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WxConfigBuilder setHttpKey(String httpKey) {
        this.httpKey = httpKey;
        return this;
    }

    public WxConfigBuilder build() {
        return this;
    }
}
