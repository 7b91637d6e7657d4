/*
 * Stand-in for the maker's pay library's WeChat Pay answer page (com.melvetro.pay), a billing
 * service that cannot be had here: WeChat Pay answers into the app's wxapi.WXPayEntryActivity.
 * The stand-in's orders never reach WeChat Pay, so no answer reports a payment: the page hands
 * whatever came to the real WeChat SDK and closes.
 */
package com.melvetro.pay.module.pay.wx;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayResponseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
