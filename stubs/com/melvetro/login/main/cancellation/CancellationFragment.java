/*
 * Stand-in for the maker's login library (com.melvetro.login, not served): the account
 * cancellation page, of which only its callback is used; the stand-in cancels without a page.
 */
package com.melvetro.login.main.cancellation;

public class CancellationFragment {

    public interface OnCancellationCallback {
        void onSuccess();
    }
}
