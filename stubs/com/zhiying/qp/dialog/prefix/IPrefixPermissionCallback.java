/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.dialog.prefix;

import android.app.Dialog;

public interface IPrefixPermissionCallback {
    void onPositive(Dialog dialog);

    void onNegative();

    void onDismiss();
}
