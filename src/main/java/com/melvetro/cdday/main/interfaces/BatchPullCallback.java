package com.melvetro.cdday.main.interfaces;

/**
 * How RecordSync's pull of the signed-in user's events goes: onStart, onProgress in percent, then
 * onComplete, noDataPull when the server holds none, or onError.
 */
public interface BatchPullCallback {
    void noDataPull();

    void onComplete();

    void onError();

    void onProgress(int progress);

    void onStart();
}
