package com.melvetro.cdday.lock;

/**
 * Told by the lock screens, through AppFlags.protectCallback, that a check passed; the code is
 * the mode the screen ran in (Consts.LockMode, or AppConstants.LockFrom.SPLASH).
 */
public interface SetProtectCallback {
    void onSuccess(int code);
}
