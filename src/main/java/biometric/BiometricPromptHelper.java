/*
 * Wraps one BiometricPrompt with its PromptInfo and callback, and translates prompt outcomes into
 * AuthCallback codes. The static isAuthenticating flag is shared by all instances: authenticate
 * does nothing while it is set, and success, error or cancelAuthentication clears it. As a result
 * only one prompt is started at a time. The nested callback logs errors and failures through the
 * tracker and detaches its target after the first success or error.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.util.Log;

import androidx.biometric.BiometricPrompt;

import auth.AuthCallback;
import auth.AuthOptions;

import java.security.Signature;

public class BiometricPromptHelper {
    /**
     * Static, so a new helper created by startBiometricPrompt still sees a flag set by an earlier
     * helper.
     */
    public static boolean isAuthenticating;
    public final CryptoHelper cryptoHelper;
    public final BiometricPrompt prompt;
    public final BiometricPrompt.AuthenticationCallback promptCallback;
    public final BiometricPrompt.PromptInfo promptInfo;

    public static class PromptAuthCallback extends BiometricPrompt.AuthenticationCallback {
        /**
         * Cleared after success or error, so each run delivers at most one final result;
         * non-matching attempts leave it in place.
         */
        public AuthCallback callback;
        public final AnalyticsTracker tracker;

        public PromptAuthCallback(AuthCallback callback, AnalyticsTracker tracker, AuthOptions configuration) {
            this.callback = callback;
            this.tracker = tracker;
        }

        @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            BiometricPromptHelper.isAuthenticating = false;
            BiometricPromptHelper.logDebug("onAuthenticationSucceeded");
            if (result.getCryptoObject() != null) {
                result.getCryptoObject().getSignature();
            }
            AuthCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            // The prompt's authentication type is passed on as the result code.
            callback.onSuccess(result.getAuthenticationType());
            this.callback = null;
        }

        @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            BiometricPromptHelper.isAuthenticating = false;
            BiometricPromptHelper.logDebug("onAuthenticationError");
            if (this.callback == null) {
                return;
            }
            AnalyticsTracker analyticsTracker = this.tracker;
            // The raw error code is logged before mapping, and only while a callback is attached.
            analyticsTracker.logEvent("biometrics", errorCode, "PROMPT_ERROR").send();
            // Mapping: codes 1 to 4 become 501, codes 7 and 9 become 7, code 13 becomes 415, and
            // anything else becomes 0. For example, 10 becomes 0.
            int error = 0;
            if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 4) {
                if (errorCode != 9 && errorCode != 7) {
                    if (errorCode == 13) {
                        error = 415;
                    }
                } else {
                    error = 7;
                }
            } else {
                error = 501;
            }
            this.callback.onError(error);
            this.callback = null;
        }

        @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
        public void onAuthenticationFailed() {
            if (this.callback == null) {
                return;
            }
            // The callback stays attached after a failed attempt, so the same prompt can still
            // succeed.
            this.callback.onFailed();
            AnalyticsTracker analyticsTracker = this.tracker;
            analyticsTracker.logEvent("biometrics", 123, "PROMPT_FAILED").send();
        }
    }

    public BiometricPromptHelper(BiometricPrompt biometricPrompt, BiometricPrompt.PromptInfo biometricPromptInfo, BiometricPrompt.AuthenticationCallback callback, CryptoHelper cryptoHelper) {
        this.prompt = biometricPrompt;
        this.promptInfo = biometricPromptInfo;
        this.promptCallback = callback;
        this.cryptoHelper = cryptoHelper;
    }

    public static void logDebug(String message) {
        Log.d("BPS: ", message);
    }

    /**
     * Clears the shared flag so the next authenticate call can start a prompt.
     */
    public void cancelAuthentication() {
        if (this.prompt != null) {
            this.prompt.cancelAuthentication();
            isAuthenticating = false;
            logDebug("cancelAuthentication");
        }
    }

    /**
     * The flag is set only after the prompt call returns. If that call throws a
     * NullPointerException, code 5 goes through the callback's mapping, which yields onError(0).
     */
    public void authenticate(Signature signature) {
        if (!isAuthenticating) {
            try {
                if (signature != null) {
                    BiometricPrompt.CryptoObject crypto = this.cryptoHelper.wrapSignature(signature);
                    this.prompt.authenticate(this.promptInfo, crypto);
                } else {
                    this.prompt.authenticate(this.promptInfo);
                }
                isAuthenticating = true;
                logDebug("authenticate");
            } catch (NullPointerException e) {
                this.promptCallback.onAuthenticationError(5, "Cancelled due to internal service failure");
            }
        }
    }
}
