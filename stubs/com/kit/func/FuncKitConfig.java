/*
 * Stand-in for the function kit SDK (com.kit.func), which cannot be had here.
 */
package com.kit.func;

/**
 * A plain holder of key, package name and log flag; build hands back the builder's single instance
 * each time.
 */
public final class FuncKitConfig {
    public String httpKey;
    public String packageName;
    public boolean logEnable;

    public static final class Builder {
        private final FuncKitConfig config = new FuncKitConfig();

        public Builder setHttpKey(String httpKey) {
            config.httpKey = httpKey;
            return this;
        }

        public Builder setPackageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            config.logEnable = logEnable;
            return this;
        }

        public FuncKitConfig build() {
            return config;
        }
    }
}
