/*
 * Holds one ad slot's configuration as read by Gson: slot-wide settings plus the list of
 * AdConfigItem entries to try, each naming an advertiser and an ad id.
 */
package com.drarorix.business.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdConfigEntity implements Serializable {
    @SerializedName("ad_name")
    public String adName;
    @SerializedName("countdown")
    public long countdown;
    @SerializedName("is_show")
    public boolean showAd;
    @SerializedName("concurrentNum")
    public int concurrentNum;
    /**
     * Named outTime in Java but read from the JSON key requestTime. DrawAd passes it as the
     * request time of a load.
     */
    @SerializedName("requestTime")
    public int outTime;
    @SerializedName("adDownloadType")
    public int adDownloadType;
    /**
     * Read from the JSON key content. DrawAd takes and removes entries from the front, so this
     * list changes after parsing.
     */
    @SerializedName("content")
    public List<AdConfigItem> items;

    // 推荐流挂件模版
    @SerializedName("zxrStyle")
    public int zxrStyle;
    // 是否展开整个卡片可点击
    @SerializedName("expandZxrAdClick")
    public boolean expandZxrAdClick;
    // 推荐流挂件降低遮挡区域（滤镜）
    @SerializedName("zxrCpOffArea")
    public float zxrCpOffArea;
    // 开屏点击降低遮挡区域（滤镜）
    @SerializedName("kpClickArea")
    public int kpClickArea;
    // 挂件等掉落发起倒计时
    @SerializedName("cpCd")
    public int cpCd;

    /**
     * One candidate ad. DrawAd reads only adId and advertiser from it.
     */
    public static class AdConfigItem implements Serializable {
        @SerializedName("priority")
        public int priority;
        @SerializedName("ad_id")
        public String adId;
        @SerializedName("adType")
        public String adType;
        @SerializedName("imageLong")
        public int imageLong;
        @SerializedName("imageWide")
        public int imageWide;
        @SerializedName("advertiser")
        public String advertiser;
        @SerializedName("price")
        public float price;
        @SerializedName("biddingType")
        public String biddingType;
        @SerializedName("expandZxrAdClick")
        public boolean expandZxrAdClick;
    }
}
