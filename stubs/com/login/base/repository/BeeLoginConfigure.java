/*
 * Stand-in for the maker's login library (com.login.base, not served): where the sign-in service
 * is and the key its requests are encrypted with; the look of a login page it does not show.
 */
package com.login.base.repository;

/**
 * Keeps only host and HTTP key: the app ids and package name are dropped, the UI flags are
 * ignored, and setUiBuilder only stores the builder in the UiModel singleton.
 */
public class BeeLoginConfigure {
    private String host;
    private String httpKey;

    public static Builder create() {
        return new Builder();
    }

    public String getHost() {
        return host;
    }

    public String getHttpKey() {
        return httpKey;
    }

    public static class Builder {
        private final BeeLoginConfigure configure = new BeeLoginConfigure();

        public Builder setWxAppId(String appId) {
            return this;
        }

        public Builder setQqAppId(String appId) {
            return this;
        }

        public Builder setHost(String host) {
            configure.host = host;
            return this;
        }

        public Builder setHttpKey(String httpKey) {
            configure.httpKey = httpKey;
            return this;
        }

        public Builder setPackageName(String packageName) {
            return this;
        }

        public Builder setUiBuilder(UiBuilder uiBuilder) {
            UiModel.getInstance().setUiBuilder(uiBuilder);
            return this;
        }

        public BeeLoginConfigure build() {
            return configure;
        }
    }

    public static class UiBuilder {

        public static UiBuilder create() {
            return new UiBuilder();
        }

        public UiBuilder setSupportPhoneLogin(boolean support) {
            return this;
        }

        public UiBuilder setSupportQQLogin(boolean support) {
            return this;
        }

        public UiBuilder setSupportWxLogin(boolean support) {
            return this;
        }

        public UiBuilder setPhoneLoginBtnBgResId(int resId) {
            return this;
        }
    }
}
