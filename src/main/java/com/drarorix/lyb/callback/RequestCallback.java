package com.drarorix.lyb.callback;

/**
 * The answer of a feedback request, on the main thread: the raw body when the server accepted the
 * request, else the error.
 */
public class RequestCallback {
    public void onSuccess(String result) {
    }

    public void onError(Throwable throwable) {
    }
}
