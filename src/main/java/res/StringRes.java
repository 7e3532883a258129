/*
 * Each field holds an R.string id, not the text, so its user resolves it through Resources.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Texts of the biometric prompt, dialog and device-credential screen.
 */
public final class StringRes {
    public static final int titleFingerprint = R.string.security_biometric_title_fingerprint;
    public static final int titleDeviceCredential = R.string.security_biometric_title_device_credential;
    public static final int helpError = R.string.security_biometric_help_error;
    public static final int helpRetry = R.string.security_biometric_help_retry;
    public static final int failed = R.string.security_biometric_failed;

    /**
     * This id belongs to the rabbit-hole views rather than the biometric screens, yet it lives in
     * the same holder.
     */
    public static final int rabbit_hole_primary_secondary_titles = R.string.rabbit_hole_primary_secondary_titles;

    private StringRes() {
    }
}
