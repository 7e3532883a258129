/*
 * Constant holder for the module's string resource IDs.
 */
package biometricstrings;

import com.quanerex.android.mplay_tv.R;

/**
 * The user-biometric module's string resources.
 */
public final class StringRes {

    public static final int confirmCredentialTitle = R.string.userbiometric_confirm_credential_title;

    /**
     * Not instantiable.
     */
    private StringRes() {
    }
}
