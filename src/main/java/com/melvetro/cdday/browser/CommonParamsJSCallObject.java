/*
 * Object handed to a WebView so page JavaScript can read device and app details. getCommonParams
 * builds a flat map of string values on each call: version code, user version, OS name and
 * release, channel, package name, brand and model. It returns the map serialized as a JSON object.
 */
package com.melvetro.cdday.browser;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.JsonUtil;
import app.bootstrap.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

public class CommonParamsJSCallObject implements INoProguard {

    public final static String INTERFACE_NAME = "commonParams";

    @JavascriptInterface
    public String getCommonParams() {
        final Map<String, String> paramsMap = new HashMap<>();
        // Concatenating with an empty string converts numbers to strings, because the map holds
        // only String values.
        paramsMap.put("app_version", ChannelHelper.getVersionCode() + "");
        paramsMap.put("user_version", ChannelHelper.getUserVersion());
        paramsMap.put("osv", Build.VERSION.RELEASE + "");
        paramsMap.put("os", "Android");
        paramsMap.put("cal_channel", ChannelHelper.getChannel(CDDayApp.appContext));
        paramsMap.put("pkgname", "com.melvetro.cdday");
        paramsMap.put("brand", Build.BRAND);
        paramsMap.put("model", Build.MODEL);
        return JsonUtil.toJson(paramsMap);
    }
}
