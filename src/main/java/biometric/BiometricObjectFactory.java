/*
 * Creates the androidx BiometricPrompt parts used by BiometricActivity: the callback adapter, the
 * prompt bound to an activity and executor, and the PromptInfo.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import auth.AuthCallback;
import auth.AuthOptions;

import java.util.concurrent.Executor;

public class BiometricObjectFactory {
    public BiometricPrompt.AuthenticationCallback createPromptCallback(AuthCallback callback, AnalyticsTracker tracker, AuthOptions configuration) {
        return new BiometricPromptHelper.PromptAuthCallback(callback, tracker, configuration);
    }

    public BiometricPrompt createPrompt(FragmentActivity fragment, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        return new BiometricPrompt(fragment, executor, callback);
    }

    /**
     * Mask example: without a title and with biometrics able to authenticate, the mask is 15 |
     * 0x8000 and no negative button is set. With a title, the mask stays 15 or 255, a blank
     * subtitle becomes a single space, and the negative button shows the system cancel text.
     */
    public BiometricPrompt.PromptInfo createPromptInfo(CharSequence titleString, CharSequence subtitleString, boolean isBiometric, boolean canAuthenticateWithBiometrics) {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(titleString);
        builder.setConfirmationRequired(false);
        int authenticators = canAuthenticateWithBiometrics ? 15 : 255;
        if (isBiometric) {
            builder.setAllowedAuthenticators(authenticators);
            builder.setSubtitle(TextUtils.isEmpty(subtitleString) ? " " : subtitleString);
            builder.setNegativeButtonText(Resources.getSystem().getString(android.R.string.cancel));
        } else {
            // also allow the device credential
            builder.setAllowedAuthenticators(authenticators | 0x8000);
        }
        return builder.build();
    }
}
