/*
 * Registers a custom ad network with the mediation framework. It reports the network SDK's
 * integration version and a fixed adapter version, and initializes the network SDK on a pool
 * thread.
 */
package com.drarorix.business.adn.xf;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.drarorix.business.utils.BusThreadUtils;
import com.qq.e.comm.managers.status.SDKStatus;
import com.shu.priory.IFLYAdSDK;

import java.util.Map;

public class XfCustomerConfig extends GMCustomAdapterConfiguration {
    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        // Fixed adapter version string, independent of the network SDK version returned above.
        return "1.0.0";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> map) {

        // Initialization runs on a pool thread rather than the caller's. Any Throwable from
        // IFLYAdSDK.init is only printed, and callInitSuccess runs afterwards in every case, so
        // the mediation layer is told of success even when SDK init threw.
        BusThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    IFLYAdSDK.init(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                callInitSuccess();
            }
        });
    }
}
