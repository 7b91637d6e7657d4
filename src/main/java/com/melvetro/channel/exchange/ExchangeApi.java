/*
 * Declarative remote-call interface with two fetchIdentity overloads; the key is passed as the
 * endpoint URL. ApiFactory builds an implementation through ApiClient, using one callback. That
 * callback supplies the base URL, encrypts and decrypts with the configured secret key, and sends
 * headers and common params read from AppInfo and Build. Because the callback reads ApiConfig and
 * AppInfo on every call, any change there takes effect on the next request.
 */
package com.melvetro.channel.exchange;

import android.content.Context;
import android.os.Build;

import com.melvetro.channel.net.ResponseEntity;

import app.bootstrap.ApiClient;
import app.bootstrap.ApiConfig;
import app.bootstrap.AppInfo;
import app.bootstrap.CipherUtil;
import app.bootstrap.EndpointUrl;
import androidx.annotation.Nullable;
import app.bootstrap.RemoteCall;
import app.bootstrap.RequestParam;
import app.bootstrap.ResultStream;

import java.util.HashMap;
import java.util.Map;

public interface ExchangeApi {

    /**
     * 请求渠道身份
     */
    @RemoteCall
    ResultStream<ResponseEntity<CExchangeBean>> fetchIdentity(@EndpointUrl String key);

    /**
     * Same call, plus oaid, honorOaid and an int type sent as request parameters.
     */
    @RemoteCall
    ResultStream<ResponseEntity<CExchangeBean>> fetchIdentity(@EndpointUrl String key, @RequestParam("oaid") String oaid
            , @RequestParam("honorOaid") String honorOaid, @RequestParam("type") int type);

    class ApiFactory {

        /**
         * A single static callback is shared by every ExchangeApi that create builds.
         */
        private static final ApiClient.Callback clientCallback = new ApiClient.Callback() {
            @Override
            public String getBaseUrl() {
                return ApiConfig.getBaseUrl();
            }

            @Override
            public byte[] encrypt(String srcValue) {
                return CipherUtil.encrypt(ApiConfig.getSecretKey(), srcValue);
            }

            @Override
            public String decrypt(String srcValue) {
                return CipherUtil.decrypt(ApiConfig.getSecretKey(), srcValue);
            }

            @Nullable
            @Override
            public Map<String, String> getHeaders() {
                // A new map is built on each call, so the uid always reflects the current AppInfo
                // value.
                Map<String, String> headerMaps = new HashMap<>();
                headerMaps.put("uid", AppInfo.getUid());
                headerMaps.put("BUSINESSID", AppInfo.getPackageName());
                headerMaps.put("BUSINESSVERSION", "1");
                return headerMaps;
            }

            @Override
            public Map<String, String> getCommonParams() {
                Map<String, String> headerMaps = new HashMap<>();
                headerMaps.put("uid", AppInfo.getUid());
                headerMaps.put("imei", AppInfo.getImei());
                headerMaps.put("androidId", AppInfo.getAndroidId());
                headerMaps.put("brand", Build.BRAND);
                headerMaps.put("os_version", Build.VERSION.RELEASE);
                headerMaps.put("channel", AppInfo.getChannel());
                headerMaps.put("package", AppInfo.getPackageName());
                headerMaps.put("device", Build.MODEL);
                // ct is the current epoch time in milliseconds, taken when the params are built.
                headerMaps.put("ct", String.valueOf(System.currentTimeMillis()));
                headerMaps.put("install_app_version", AppInfo.getInstallAppVersion());
                return headerMaps;
            }
        };

        /**
         * Each call asks ApiClient for a new implementation that is bound to the shared callback.
         */
        public static ExchangeApi create(Context context) {
            return ApiClient.create(context, clientCallback, ExchangeApi.class);
        }
    }
}
