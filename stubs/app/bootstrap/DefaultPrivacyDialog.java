/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import com.zhiying.qp.config.QpUIConfig;

public class DefaultPrivacyDialog extends BasePrivacyDialog {

    @Override
    protected QpUIConfig uiConfig() {
        return config == null ? null : config.qpUIConfig;
    }

    @Override
    protected String positiveText() {
        return "同意";
    }

    @Override
    protected String negativeText() {
        return "不同意";
    }
}
