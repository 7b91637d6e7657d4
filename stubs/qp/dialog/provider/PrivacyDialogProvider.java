/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package qp.dialog.provider;

public interface PrivacyDialogProvider {
    Class getPrivacyDialog();

    Class getPrivacyHoldDialog();
}
