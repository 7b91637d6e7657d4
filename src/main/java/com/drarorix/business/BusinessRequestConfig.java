/*
 * Exposes process-wide static fields named like BusinessConfig's visitor, sign, environment,
 * screenshot and action values; each starts at zero or null until assigned.
 */
package com.drarorix.business;

public class BusinessRequestConfig {
    /**
     * 访客标识
     */
    public static int isVisitor;

    /**
     * 签到时是否在主界面
     */
    public static int signCity;

    /**
     * 运行环境标识
     */
    public static String hmdpkg;

    /**
     * 截图信息
     */
    public static int screenshot;

    /**
     * 行为具体指代
     */
    public static String action;
}
