/*
 * Stand-in for the maker's login library (com.login.base, not served): a callback it reports to.
 */
package com.login.base.api;

import com.login.base.repository.bean.UserInfo;

public interface IInviteCallback {
    void onFailed(int code, String message);

    void onSuccess(UserInfo info);
}
