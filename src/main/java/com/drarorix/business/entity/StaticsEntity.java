/*
 * Records one ad flow for statistics: slot-level timing and result fields plus a list of
 * EventEntity records. Each event stamps its own happenTime at construction. It is then filled
 * through setters that return the same object, so calls can be chained.
 */
package com.drarorix.business.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 一次广告流程事件统计库,事件的集合
 */
public class StaticsEntity implements Serializable {
    public String adName;
    public String adType;
    //    广告标识，如广告信息广告-splash_index
    public long adConsume;
    //    广告消耗时间
    public long selfConsume;
    //    自研广告消耗时间
    public long loadAdTime;
    //    广告请求时间
    public long consume;
    //    总的消耗时间，包括广告加载过程
    public String adResultConsume;
    //    广告最终成功显示消耗时间
    public String codeId;
    //    广告code id
    public String advertise;
    /**
     * Marked transient, so Java serialization and Gson's default settings leave it out of the
     * stored or sent form.
     */
    public transient boolean isOutTime;
//    是否超时超时

    public List<EventEntity> events;
//    事件集合

    public static class EventEntity implements Serializable {
        /**
         * Empty strings and -1 for errorCode, ecpm and priority are defaults that stay until a
         * constructor or setter fills the field.
         */
        public long waitTime;
        public String errorMsg = "";
        //        错误信息
        public String event;
        public int errorCode = -1;
        //        错误码
        public String codeId;
        public long happenTime;
        //        事件发生时间
        public float ecpm = -1;
        public String errEcpmStr = "";

        public int priority = -1;
        //        优先级
        public String advertise;
        public String adType = "";
//      广告类型

        public EventEntity setAdType(String adType) {
            // A null type becomes an empty string, keeping adType non-null like its default.
            this.adType = adType == null ? "" : adType;
            return this;
        }

        /**
         * Every constructor sets happenTime from the wall clock at creation, so an event should be
         * built when it happens, not ahead of time.
         */
        public EventEntity(String event, String codeId) {
            this.event = event;
            this.happenTime = System.currentTimeMillis();
            this.codeId = codeId;
        }

        public EventEntity(String event, String codeId, float ecpm) {
            this.event = event;
            this.happenTime = System.currentTimeMillis();
            this.codeId = codeId;
            this.ecpm = ecpm;
        }


        public EventEntity(String event, String codeId, String errEcpmStr) {
            this.event = event;
            this.happenTime = System.currentTimeMillis();
            this.codeId = codeId;
            this.errEcpmStr = errEcpmStr;
        }

        public EventEntity setAdvertise(String advertise) {
            this.advertise = advertise;
            return this;
        }

        public EventEntity(String event, String codeId, int priority) {
            this.event = event;
            this.happenTime = System.currentTimeMillis();
            this.codeId = codeId;
            this.priority = priority;
        }

        public EventEntity setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public EventEntity setErrorMsg(String errorMsg) {
            // Null or empty text becomes empty, and text under 30 characters is kept. Anything
            // longer is cut to its first 28, so a 40-character message keeps 28, and exactly 30
            // characters also keeps 28.
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.length() < 30) {
                    this.errorMsg = errorMsg;
                } else {
                    this.errorMsg = errorMsg.substring(0, 28);
                }
            } else {
                this.errorMsg = "";
            }

            return this;
        }

        public EventEntity setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }
    }


}
