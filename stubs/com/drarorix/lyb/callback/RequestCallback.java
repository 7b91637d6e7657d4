/*
 * Stand-in for the maker's feedback library's ("lyb") request callback, which no registry serves:
 * told the answer text of a request that went through, or what went wrong; both do nothing unless
 * a caller overrides them.
 */
package com.drarorix.lyb.callback;

public class RequestCallback {

    public void onSuccess(String result) {
    }

    public void onError(Throwable e) {
    }
}
