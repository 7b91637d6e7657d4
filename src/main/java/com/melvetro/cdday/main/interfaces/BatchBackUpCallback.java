package com.melvetro.cdday.main.interfaces;

/**
 * How RecordSync's backup of a list of events goes: onStart, onProgress in percent, then
 * onResult with the counts, or onFail when it cannot start.
 */
public interface BatchBackUpCallback {
    void onFail();

    void onResult(int successCount, int failCount);

    void onStart();

    void onProgress(int percent);
}
