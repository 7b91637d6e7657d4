/*
 * Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), which no registry serves and whose ad service is not rebuilt here: the loader of self-render ads; no service answers it here, so it holds nothing to free.
 */
package com.heytap.msp.mobad.api.ad;

public class NativeAdvanceAd {
    public void destroyAd() {
    }
}
