/*
 * Entry activity that adds nothing of its own: onCreate only forwards to WxResponseActivity, which
 * does all the handling.
 */
package com.melvetro.cdday.wxapi;

import android.os.Bundle;

import com.melvetro.wechat.WxResponseActivity;

import androidx.annotation.Nullable;

public class WXEntryActivity extends WxResponseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
