/*
 * Stand-in for the GroMore mediation SDK's custom-adapter settings (com.bytedance.msdk), which no registry
 * serves: the JSON that the mediation backend gives a custom network adapter.
 */
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    private final String customAdapterJson;

    public GMCustomServiceConfig(String customAdapterJson) {
        this.customAdapterJson = customAdapterJson;
    }

    public String getCustomAdapterJson() {
        return customAdapterJson;
    }
}
