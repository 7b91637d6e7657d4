/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.interfaces;

import android.view.View;

public interface IPrivacyCallback {
    void onAgreeClick();

    void onPrivacyAndProtocolAgreed();

    void onDisagreeClick();

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    void onInitView(View privacyView, View protocolView);

    void onError();
}
