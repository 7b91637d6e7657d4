/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.config;

/**
 * The texts one dialog shows.
 */
public class QpUIConfig {
    public String title;
    public String content;
    public int iconRes;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
