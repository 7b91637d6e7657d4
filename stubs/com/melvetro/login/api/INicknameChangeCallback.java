/*
 * Stand-in for the maker's login library (com.melvetro.login, not served): a callback it reports to.
 */
package com.melvetro.login.api;

public interface INicknameChangeCallback {
    void onComplete(String nickname);

    void onError(int code, String errorMsg);
}
