/*
 * Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), which no registry serves and whose ad service is not rebuilt here: what a self-render ad reports.
 */
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onError(int code, String msg);

    void onShow();
}
