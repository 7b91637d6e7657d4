/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.interfaces;

import android.view.View;

/**
 * What a privacy dialog reports to the code that showed it.
 */
public interface InnerPrivacyCallback {
    void onPositiveClick(View positiveButton);

    void onNegativeClick(View negativeButton);

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    void onInitView(View titleView, View messageView);
}
