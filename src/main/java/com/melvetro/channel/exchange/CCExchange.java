/*
 * Builder collects device ids, timeout and back-fetch timing and two flags. Its doExchange wraps
 * itself in a CCExchange, which copies the ids, the key and the flags into the global AppInfo,
 * then starts an ExchangeTask with the callback and the timing values. Since AppInfo is shared,
 * each exchange overwrites the values that the previous one stored there. create() hands out a
 * fresh Builder with the defaults below.
 */
package com.melvetro.channel.exchange;

import android.content.Context;

import androidx.annotation.Keep;

import com.melvetro.channel.api.ICExchangeCallback;

import app.bootstrap.AppInfo;
import app.bootstrap.DebugConfig;
import app.bootstrap.ExchangeTask;
import app.bootstrap.Logger;

import java.util.concurrent.TimeUnit;

@Keep
public class CCExchange {

    private static final String TAG = "CCExchange";

    private final Builder builder;

    private CCExchange(Builder builder) {
        this.builder = builder;
    }

    @Keep
    public static class Builder {
        private String androidId;
        private String imei;
        /**
         * Stays 0 when setTimeout is never called. It is passed unchanged to ExchangeTask together
         * with timeoutUnit.
         */
        private long timeout;
        private TimeUnit timeoutUnit = TimeUnit.SECONDS;
        /**
         * The default back-fetch delay is 300 milliseconds.
         */
        private long backFetchTime = 300;
        private TimeUnit backFetchTimeUnit = TimeUnit.MILLISECONDS;

        public boolean enableJl;

        public boolean playEventEnable;

        /**
         * Each call wraps this builder in a new CCExchange, and the builder's values are read at
         * the moment of the call.
         */
        public void doExchange(Context context, String key, ICExchangeCallback callback) {
            CCExchange ccExchange = new CCExchange(this);
            ccExchange.doExchange(context, key, callback);
        }


        public Builder setEnableJl(boolean enableJl) {
            this.enableJl = enableJl;
            return this;
        }
        public Builder setPlayEventEnable(boolean enable){
            this.playEventEnable = enable;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTimeoutUnit(TimeUnit timeoutUnit) {
            this.timeoutUnit = timeoutUnit;
            return this;
        }

        public Builder setBackFetchTime(long backFetchTime) {
            this.backFetchTime = backFetchTime;
            return this;
        }

        public Builder setBackFetchTimeUnit(TimeUnit backFetchTimeUnit) {
            this.backFetchTimeUnit = backFetchTimeUnit;
            return this;
        }

        @Override
        public String toString() {
            // Leaves out enableJl and playEventEnable, so the debug log in doExchange does not
            // show the flags.
            return "Builder{" +
                    ", androidId='" + androidId + '\'' +
                    ", imei='" + imei + '\'' +
                    ", timeout=" + timeout +
                    ", timeoutUnit=" + timeoutUnit +
                    ", backFetchTime=" + backFetchTime +
                    ", backFetchTimeUnit=" + backFetchTimeUnit +
                    '}';
        }
    }

    public void doExchange(Context context, String key, ICExchangeCallback callback) {
        if (builder == null) {
            return;
        }
        // The builder, including imei and androidId, is logged only when debug mode is on.
        if (DebugConfig.isDebug()) {
            Logger.debug(TAG, "builder:" + builder);
        }
        // These values must be in AppInfo before the task starts, because ExchangeApi's common
        // params read imei and androidId back from AppInfo.
        AppInfo.setImei(builder.imei);
        AppInfo.setAndroidId(builder.androidId);
        AppInfo.setExchangeKey(key);
        AppInfo.setEnableJl(builder.enableJl);
        AppInfo.setPlayEventEnable(builder.playEventEnable);
        ExchangeTask task = new ExchangeTask();
        task.execute(context, key, callback,
                builder.timeout, builder.timeoutUnit,
                builder.backFetchTime, builder.backFetchTimeUnit);
    }

    public static Builder create() {
        return new Builder();
    }

}
