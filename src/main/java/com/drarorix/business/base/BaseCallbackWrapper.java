/*
 * Shared state and bookkeeping for ad callback wrappers: daily click counting against a stored
 * limit, and a one-time load-end statistics report. sendStatics reports only when requestCnt is
 * zero, while sendStaticsWithoutCheck reports in any case. Both cancel a pending staticsCountDown,
 * and the hasSendStaticsRequest flag keeps either of them from reporting twice.
 * startStaticsCountDown sets up a fallback that adds a statics_out_time event and reports without
 * the check. Subclasses supply the app callback and may override callbackOnError, which does
 * nothing here.
 */
package com.drarorix.business.base;

import com.drarorix.business.BusinessSdk;
import com.drarorix.business.constant.StaticsConstants;
import com.drarorix.business.entity.StaticsEntity;
import com.drarorix.business.helper.BusMMKVHelper;
import com.drarorix.business.interfaces.IAdClickListener;
import com.drarorix.business.utils.BusStaticsUtils;

import f.h.i.c_2;

import h.a.b_2;
import h.a.h.c.a_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseCallbackWrapper {

    public boolean isBidding;
    public int currentGroup;
    public long startRequestTime;
    public long selfStartRequestTime;
    public boolean isAllGroupTimeOut;
    public int requestCnt;
    public Integer biddingEcpmInWhichGroup;//多广告 位于第几组 比价成功的
    public StaticsEntity staticsEntity;
    public boolean usePriceCompare;
    public List<Disposable> countDowns = new ArrayList<>();
    public volatile boolean isFinish = false;
    /**
     * Set on the first load-end report and never cleared, so each wrapper sends at most one
     * report.
     */
    private boolean hasSendStaticsRequest;
    public Disposable staticsCountDown;
    public List<Float> priceList = new ArrayList<>();
    public boolean canCompareWhenBottom = false;

    public void onAdClick(String codeId) {
        // 按天累计广告点击次数
        int maxClickCnt = BusMMKVHelper.getDefaultMMKV().getInt("ad_click_max_count", 5);

        // Counts are stored under the day's yyyy-MM-dd string, so each new day starts from 0
        // without the old keys being cleared.
        String formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        int nowCliCount = BusMMKVHelper.getDefaultMMKV().getInt(formatDate, 0);
        BusMMKVHelper.getDefaultMMKV().putInt(formatDate, nowCliCount + 1);

        // 本次点击恰好达到上限时 通知App并埋点
        if (nowCliCount == maxClickCnt - 1) {
            IAdClickListener iAdClickListener = BusinessSdk.iAdClickListener;
            if (iAdClickListener != null) {
                iAdClickListener.reachAdMaxClick();
            }
            //埋点数据
            Map<String, String> staticsMap = new HashMap<>();
            staticsMap.put(StaticsConstants.API, StaticsConstants.ACTION_REACH_MAX_AD_CLICK_CNT);
            c_2.c(staticsMap);
        }
    }

    public abstract IBaseAdCallback getCallback();

    public void sendStatics() {
        if (requestCnt == 0) {//所有广告源请求结束了
            if (staticsCountDown != null && !staticsCountDown.isDisposed()) {
                staticsCountDown.dispose();
            }

            // Goes through callbackOnError, which the base class leaves empty, so only a subclass
            // override makes this report visible.
            if (isAllGroupTimeOut) {
                isAllGroupTimeOut = false;//仅上报一次
                callbackOnError(-123, "所有组超时失败上报", "");
            }

            if (!hasSendStaticsRequest) {
                hasSendStaticsRequest = true;
                BusStaticsUtils.onAdLoadEnd(staticsEntity);
            }
        }
    }

    public void sendStaticsWithoutCheck() {
        if (staticsCountDown != null && !staticsCountDown.isDisposed()) {
            staticsCountDown.dispose();
        }
        if (!hasSendStaticsRequest) {
            hasSendStaticsRequest = true;
            BusStaticsUtils.onAdLoadEnd(staticsEntity);
        }
    }

    /**
     * Needs staticsEntity to be set first, since the action adds an event to its events list; if a
     * report was already sent, the action adds the event but sends nothing.
     */
    public void startStaticsCountDown() {
        //超时上报兜底
        staticsCountDown = b_2.m3(0L, 200, 0L, 100L, TimeUnit.MILLISECONDS)
                .g4(a_2.c())
                .S1(new Action() {
                    @Override
                    public void run() throws Exception {
                        staticsEntity.events.add(new StaticsEntity.EventEntity("statics_out_time", ""));
                        sendStaticsWithoutCheck();
                    }
                })
                .Z5();
    }

    public void callbackOnError(int code, String first, String second) {

    }
}
