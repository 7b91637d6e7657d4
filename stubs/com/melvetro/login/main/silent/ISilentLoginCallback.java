/*
 * Stand-in for the maker's login library (com.melvetro.login, not served): a callback it reports to.
 */
package com.melvetro.login.main.silent;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

public interface ISilentLoginCallback {
    void onLoginFailed(int code, String message);

    void onLoginSuccess(LoginType loginType, UserInfo userInfo);
}
