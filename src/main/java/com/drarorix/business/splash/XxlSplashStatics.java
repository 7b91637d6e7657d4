/*
 * Builds two parallel splash-ad statistics records for one load attempt and passes a record to
 * BusStaticsUtils.onAdLoadEnd once an outcome for it is known. Config-stage methods write the same
 * event to both records. Per-ad methods choose a record by type: 1 selects staticsEntity1 and any
 * other value selects staticsEntity2. Every timing is milliseconds elapsed since construction. A
 * pending-load counter, existSuc and isFinish together decide whether a failure or a skip produces
 * a report.
 */
package com.drarorix.business.splash;

import com.drarorix.business.constant.StaticsConstants;
import com.drarorix.business.entity.StaticsEntity;
import com.drarorix.business.utils.BusStaticsUtils;
import com.drarorix.business.utils.ConsumeUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class XxlSplashStatics {
    /**
     * Wall-clock milliseconds taken in the constructor; e.g. built at 1000 with config success at
     * 1350 gives selfConsume 350.
     */
    public long startTime;
    /**
     * Receives the per-ad events whose type is 1.
     */
    public StaticsEntity staticsEntity1;
    /**
     * Receives the per-ad events for every type other than 1, including 0 or negative values.
     */
    public StaticsEntity staticsEntity2;
    /**
     * Set true by setAllTimeOut, setFinishTrue, setFinish and clickSkip, and never reset here;
     * once true, later successes and failures report their record immediately.
     */
    public boolean isFinish;
    /**
     * Becomes true after any successful load of either type, which makes canFinish return false
     * from then on.
     */
    public boolean existSuc;
    /**
     * Number of ad loads started but not yet answered; only this counter is atomic, while the
     * event lists and boolean flags are plain fields.
     */
    public AtomicInteger atomicInteger;

    /**
     * Creates both event lists before anything can append to them, then captures startTime last so
     * setup is not counted in the elapsed times.
     */
    public XxlSplashStatics() {

        staticsEntity1 = new StaticsEntity();
        staticsEntity1.adName = "kp_show_xxl";
        staticsEntity1.events = new ArrayList<>();

        staticsEntity2 = new StaticsEntity();
        staticsEntity2.adName = "kp_show_xxl";
        staticsEntity2.events = new ArrayList<>();

        startTime = System.currentTimeMillis();
        atomicInteger = new AtomicInteger(0);
    }

    /**
     * Adds the config-loading event to both records without touching any timing field.
     */
    public void loadConfig() {
        staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ad_config_jiazai", ""));
        staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ad_config_jiazai", ""));
    }

    /**
     * Reads the clock once so both records and both fields share one elapsed value; only
     * staticsEntity1 is reported, and only when isShow is true.
     */
    public void loadConfigFail(String msg, boolean isShow) {
        long consume = System.currentTimeMillis() - startTime;
        staticsEntity1.selfConsume = consume;
        staticsEntity1.consume = consume;
        staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ad_config_fail", "").setErrorMsg(msg));
        staticsEntity2.selfConsume = consume;
        staticsEntity2.consume = consume;
        staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ad_config_fail", "").setErrorMsg(msg));
        if (isShow) {
            BusStaticsUtils.onAdLoadEnd(staticsEntity1);
        }
    }

    /**
     * Sets selfConsume but leaves consume unchanged; the two separate clock reads can differ
     * slightly between the records.
     */
    public void loadConfigSuccess() {
        staticsEntity1.selfConsume = System.currentTimeMillis() - startTime;
        staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ad_config_success", ""));
        staticsEntity2.selfConsume = System.currentTimeMillis() - startTime;
        staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ad_config_success", ""));
    }

    /**
     * This overload only stamps loadAdTime on both records and leaves the pending-load counter
     * unchanged.
     */
    public void startLoadAd() {
        staticsEntity1.loadAdTime = System.currentTimeMillis() - startTime;
        staticsEntity2.loadAdTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Sets consume rather than selfConsume, unlike loadConfigSuccess.
     */
    public void noLocalConfig() {
        staticsEntity1.consume = System.currentTimeMillis() - startTime;
        staticsEntity1.events.add(new StaticsEntity.EventEntity("no_local_config", ""));
        staticsEntity2.consume = System.currentTimeMillis() - startTime;
        staticsEntity2.events.add(new StaticsEntity.EventEntity("no_local_config", ""));
    }

    public void useLocalConfig() {
        staticsEntity1.events.add(new StaticsEntity.EventEntity("use_local_config", ""));
        staticsEntity2.events.add(new StaticsEntity.EventEntity("use_local_config", ""));
    }

    /**
     * Marks the attempt finished and flags both records as timed out, but reports neither record
     * itself.
     */
    public void setAllTimeOut() {
        isFinish = true;
        staticsEntity1.isOutTime = true;
        staticsEntity1.events.add(new StaticsEntity.EventEntity(StaticsConstants.KP_OUT_TIME, ""));
        staticsEntity2.isOutTime = true;
        staticsEntity2.events.add(new StaticsEntity.EventEntity(StaticsConstants.KP_OUT_TIME, ""));
    }

    public void setFinishTrue() {
        isFinish = true;
    }

    /**
     * The counter is incremented before the platform check, so an unmatched or null platform is
     * still counted as pending while no event is recorded; calling equals on the literal keeps a
     * null platform from throwing.
     */
    public void startLoadAd(String platform, String codeId, int type) {
        atomicInteger.incrementAndGet();
        if ("tencent".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_gdt_jiazai", codeId));
            }
        } else if ("baidu".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_bd_jiazai", codeId));
            }
        } else if ("kuaishou".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ks_jiazai", codeId));
            }
        } else if ("vivo".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_vivo_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_vivo_jiazai", codeId));
            }
        } else if ("bytedance".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_csj_jiazai", codeId));
            }
        } else if ("huawei".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_huawei_jiazai", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_huawei_jiazai", codeId));
            }
        }
    }

    /**
     * Sets existSuc and decrements the counter before recording the event, so a success always
     * balances its start even for an unmatched platform.
     */
    public void loadAdSuc(String platform, String codeId, int type) {
        existSuc = true;
        atomicInteger.decrementAndGet();
        if ("tencent".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_gdt_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_gdt_success", codeId));
            }
        } else if ("baidu".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_bd_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_bd_success", codeId));
            }
        } else if ("kuaishou".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ks_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ks_success", codeId));
            }
        } else if ("vivo".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_vivo_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_vivo_success", codeId));
            }
        } else if ("bytedance".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_csj_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_csj_success", codeId));
            }
        } else if ("huawei".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_huawei_success", codeId));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_huawei_success", codeId));
            }
        }
        // Before finish, a success adds only its event here and leaves reporting to another call
        // such as loadAdShow.
        if (isFinish) {
            if (type == 1) {
                BusStaticsUtils.onAdLoadEnd(staticsEntity1);
            } else {
                BusStaticsUtils.onAdLoadEnd(staticsEntity2);
            }
        }
    }

    /**
     * Always reports the chosen record. adResultConsume combines a fixed prefix with the
     * ConsumeUtils.getRange bucket of the elapsed time.
     */
    public void loadAdShow(String advertise, int type, String codeId) {
        if (type == 1) {
            staticsEntity1.consume = System.currentTimeMillis() - startTime;
            staticsEntity1.adResultConsume = "range_show_success_" + ConsumeUtils.getRange(staticsEntity1.consume);
            staticsEntity1.advertise = advertise;
            staticsEntity1.codeId = codeId;
            staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ad_show", codeId).setAdvertise(advertise));

            BusStaticsUtils.onAdLoadEnd(staticsEntity1);
        } else {
            staticsEntity2.consume = System.currentTimeMillis() - startTime;
            staticsEntity2.adResultConsume = "range_show_success_" + ConsumeUtils.getRange(staticsEntity2.consume);
            staticsEntity2.advertise = advertise;
            staticsEntity2.codeId = codeId;
            staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ad_show", codeId).setAdvertise(advertise));

            BusStaticsUtils.onAdLoadEnd(staticsEntity2);
        }
    }

    public void adCountDownEnd() {
    }

    /**
     * Decrements the counter whatever the platform. The failure event carries both errorCode and
     * errorMsg.
     */
    public void loadAdFail(String platform, int errorCode, String errorMsg, String codeId, int type, boolean isDismiss) {
        atomicInteger.decrementAndGet();
        if ("tencent".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_gdt_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_gdt_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        } else if ("baidu".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_bd_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_bd_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        } else if ("kuaishou".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_ks_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_ks_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        } else if ("vivo".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_vivo_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_vivo_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        } else if ("bytedance".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_csj_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_csj_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        } else if ("huawei".equals(platform)) {
            if (type == 1) {
                staticsEntity1.events.add(new StaticsEntity.EventEntity("load_huawei_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            } else {
                staticsEntity2.events.add(new StaticsEntity.EventEntity("load_huawei_fail", codeId).setErrorCode(errorCode).setErrorMsg(errorMsg));
            }
        }
        // Reports unless the attempt is unfinished and isDismiss is true; e.g. isFinish false with
        // isDismiss true records only the event, while isDismiss false reports with a fail-range
        // consume.
        if (isFinish || !isDismiss) {
            long consume = System.currentTimeMillis() - startTime;
            if (type == 1) {
                staticsEntity1.consume = consume;
                staticsEntity1.adResultConsume = "range_show_fail_" + ConsumeUtils.getRange(staticsEntity1.consume);
                BusStaticsUtils.onAdLoadEnd(staticsEntity1);
            } else {
                staticsEntity2.consume = consume;
                staticsEntity2.adResultConsume = "range_show_fail_" + ConsumeUtils.getRange(staticsEntity2.consume);
                BusStaticsUtils.onAdLoadEnd(staticsEntity2);
            }
        }
    }

    /**
     * True only when nothing is pending and nothing succeeded; e.g. two starts and one failure
     * leave the counter at 1, giving false, and a second failure brings it to 0, giving true.
     */
    public boolean canFinish() {
        return atomicInteger.get() == 0 && !existSuc;
    }

    /**
     * Reports only staticsEntity1, with whatever events and timings it has gathered so far.
     */
    public void send() {
        BusStaticsUtils.onAdLoadEnd(staticsEntity1);
    }

    /**
     * Same effect as setFinishTrue.
     */
    public void setFinish() {
        isFinish = true;
    }

    public void showNextAd(String advertise, String advertise1, int count) {

    }

    /**
     * advertise is not used; the click is handled exactly as a skip.
     */
    public void clickAd(String advertise, int countTime, int clickArea) {
        clickSkip(countTime, clickArea);
    }

    /**
     * Marks the attempt finished before checking anything, so later results report immediately.
     * Only clickArea 0 reports, and only when no load is pending. The countTime mapping runs
     * opposite to type: clickSkip(1, 0) with the counter at 0 reports staticsEntity2, while any
     * other countTime reports staticsEntity1.
     */
    public void clickSkip(int countTime, int clickArea) {
        setFinishTrue();
        if (clickArea == 0) {
            if (countTime == 1) {
                if (atomicInteger.get() == 0) {
                    BusStaticsUtils.onAdLoadEnd(staticsEntity2);
                }
            } else {
                if (atomicInteger.get() == 0) {
                    BusStaticsUtils.onAdLoadEnd(staticsEntity1);
                }
            }
        }
    }
}
