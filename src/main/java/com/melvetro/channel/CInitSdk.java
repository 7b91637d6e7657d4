/*
 * Static facade: preInit hands the context and configuration to ChannelSdk, and newCCExchange
 * returns the builder that ChannelSdk supplies for starting an exchange.
 */
package com.melvetro.channel;

import android.content.Context;

import androidx.annotation.Keep;

import com.melvetro.channel.exchange.CCExchange;

import app.bootstrap.ChannelSdk;

@Keep
public class CInitSdk {

    public static void preInit(Context context, CInitConfigure configure){
        ChannelSdk.preInit(context,configure);
    }

    public static CCExchange.Builder newCCExchange(){
        return ChannelSdk.newExchangeBuilder();
    }
}
