/*
 * Asks FingerprintManager through the given context. Both checks answer false when the service is
 * absent.
 */
package app.bootstrap;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * What the device's fingerprint service offers.
 */
public final class FingerprintUtil {

    private FingerprintUtil() {
    }

    public static boolean isAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * Checks for hardware before enrollment, so a device without a sensor gives false. True means
     * at least one fingerprint is enrolled.
     */
    public static boolean hasEnrolled(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
