/*
 * Stand-in for the maker's pay library (com.melvetro.pay), a billing service that cannot be had here.
 */
package com.melvetro.pay.base;

public interface IPayCallback {
    void onPrePayStart();

    void onPrePaySuccess();

    void onPrePayFailure(int code, String msg);

    void onPaySuccess();

    void onPayFailure(int code, String msg);

    void onPayCancel();
}
