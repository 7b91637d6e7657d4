/*
 * Stand-in for the maker's pay library (com.melvetro.pay), a billing service that cannot be had here.
 */
package com.melvetro.pay.base;

public enum PayType {
    Wx, AliPay
}
