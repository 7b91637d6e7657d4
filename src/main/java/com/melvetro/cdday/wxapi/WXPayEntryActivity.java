/*
 * Pay entry activity whose onCreate only forwards to WxPayResponseActivity, so all response
 * handling happens in that parent class.
 */
package com.melvetro.cdday.wxapi;

import android.os.Bundle;

import com.melvetro.pay.module.pay.wx.WxPayResponseActivity;

import androidx.annotation.Nullable;

public class WXPayEntryActivity extends WxPayResponseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
