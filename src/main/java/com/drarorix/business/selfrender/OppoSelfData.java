package com.drarorix.business.selfrender;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

/**
 * An OPPO self-render ad: its data, the loader that holds it, and whether its style is reported.
 */
public class OppoSelfData {
    public INativeAdvanceData iNativeAdvanceData;
    public NativeAdvanceAd nativeAdvanceAd;
    public boolean enableOppoStyleStatics;
}
