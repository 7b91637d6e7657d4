/*
 * Callback with a single no-argument notice that some work has finished.
 */
package com.melvetro.cdday.interfaces;

public interface CalICompleteCallback {

    void onComplete();
}
