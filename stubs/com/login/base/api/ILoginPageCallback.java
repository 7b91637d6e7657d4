/*
 * Stand-in for the maker's login library (com.login.base, not served): a callback it reports to.
 */
package com.login.base.api;

import android.app.Activity;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

public interface ILoginPageCallback {
    void onClosePage(Activity activity);

    void onLoginSuccess(LoginType loginType, UserInfo userInfo);
}
