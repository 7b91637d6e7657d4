package app.bootstrap;

import android.app.Application;
import android.content.Context;

import com.melvetro.cdday.interfaces.CalICompleteCallback;
import com.mob.MobSDK;

/**
 * Start-up before the privacy consent, and the consent's own step: the SDKs learn that the user
 * agreed, then the caller goes on.
 */
public final class PreInitHelper {

    private PreInitHelper() {
    }

    public static void preInit(Context context) {
        MobSDK.init(context);
    }

    public static void initAfterAgree(Application application, CalICompleteCallback callback) {
        InitHelper.agreePolicyGrantResult(application);
        MobSDK.submitPolicyGrantResult(true, null);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
