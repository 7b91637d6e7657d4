/*
 * Gson-mapped result of the identity exchange, holding an install channel and a type. isAvailable
 * treats it as usable only when installChannel is non-empty.
 */
package com.melvetro.channel.exchange;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cys.core.repository.INoProguard;

import com.google.gson.annotations.SerializedName;

@Keep
public class CExchangeBean implements INoProguard {
    @SerializedName("installChannel")
    private String installChannel;

    @SerializedName("type")
    private String type;

    public String getInstallChannel() {
        return installChannel;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public boolean isAvailable() {
        // type is ignored here, so a bean that has only type set counts as unavailable.
        return !TextUtils.isEmpty(installChannel);
    }

    @Override
    public String toString() {
        // Only installChannel is printed; type is left out.
        return "CExchangeBean{" +
                "installChannel='" + installChannel + '\'' +
                '}';
    }
}
