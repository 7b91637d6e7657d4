/*
 * Receives a call that names the side, front or back, that a finished flip left showing.
 */
package com.melvetro.cdday.ld.interfaces;

public interface IFlipViewCallback {

    void onFrontViewShow();

    void onBackViewShow();
}
