/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.config;

/**
 * Texts of the first dialog (qpUIConfig) and of the one shown after a refusal (qpUIConfig2).
 */
public class QpConfig {
    public QpUIConfig qpUIConfig;
    public QpUIConfig qpUIConfig2;

    public boolean isPrefixValid() {
        return qpUIConfig != null && qpUIConfig.content != null;
    }
}
