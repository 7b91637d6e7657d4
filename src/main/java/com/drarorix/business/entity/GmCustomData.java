package com.drarorix.business.entity;

/**
 * 聚合广告自定义数据
 */
public class GmCustomData {
    /**
     * 原生样式
     */
    public int expressType;

    /**
     * 自渲染
     */
    public double zxrRatio;
}
