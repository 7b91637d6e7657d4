package app.bootstrap;

/**
 * Whether the app runs restricted: until the privacy consent is given it reads no device ids.
 */
public final class PrivacyConsent {
    private PrivacyConsent() {
    }

    public static boolean isRestricted() {
        return !PreferenceHelper.getFlag(AppConstants.PrefKeys.PRIVACY_AGREED);
    }
}
