/*
 * Stand-in for the cys stability kit's configuration, which the registry does not serve.
 */
package app.bootstrap;

public final class StabilityConfig {
    public String appName;

    public static final class Builder {
        private final StabilityConfig config = new StabilityConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public StabilityConfig build() {
            return config;
        }
    }
}
