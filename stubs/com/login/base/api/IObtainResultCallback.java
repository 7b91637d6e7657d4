/*
 * Stand-in for the maker's login library (com.login.base, not served): a callback it reports to.
 */
package com.login.base.api;

public interface IObtainResultCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
