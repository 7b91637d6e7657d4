/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import com.zhiying.qp.config.QpUIConfig;

/**
 * Shown after a refusal: agree, or leave.
 */
public class DefaultPrivacyHoldDialog extends BasePrivacyDialog {

    private QpUIConfig uiConfig;

    public void setUiConfig(QpUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    @Override
    protected QpUIConfig uiConfig() {
        return uiConfig;
    }

    @Override
    protected String positiveText() {
        return "同意并继续";
    }

    @Override
    protected String negativeText() {
        return "退出应用";
    }
}
