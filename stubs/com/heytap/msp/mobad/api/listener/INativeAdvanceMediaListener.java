/*
 * Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), which no registry serves and whose ad service is not rebuilt here: what an ad's video reports.
 */
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayError(int code, String msg);

    void onVideoPlayComplete();
}
