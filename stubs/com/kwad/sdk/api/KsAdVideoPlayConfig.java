/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves and whose ad service is not rebuilt here: how a native ad's video plays (on mobile data, with sound).
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final boolean dataFlowAutoStart;
    public final boolean videoSoundEnable;

    private KsAdVideoPlayConfig(Builder builder) {
        this.dataFlowAutoStart = builder.dataFlowAutoStart;
        this.videoSoundEnable = builder.videoSoundEnable;
    }

    public static class Builder {
        private boolean dataFlowAutoStart;
        private boolean videoSoundEnable;

        public Builder dataFlowAutoStart(boolean autoStart) {
            this.dataFlowAutoStart = autoStart;
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            this.videoSoundEnable = enable;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
