/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.dialog.privacy.api;

public interface IPrivacyDialogType {
    Class getPrivacyDialog();

    Class getPrivacyHoldDialog();
}
