/*
 * Stand-in for the maker's login library (com.melvetro.login, not served): a callback it reports to.
 */
package com.melvetro.login.main.privacy;

public interface IPrivacyClickListener {
    void onUserProtocolClick();

    void onPrivacyClick();
}
