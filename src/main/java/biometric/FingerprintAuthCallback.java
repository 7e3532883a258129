/*
 * Receives FingerprintManager events for the dialog path, logs them, and turns them into
 * AuthCallback codes for the FingerprintAuthenticator that registers itself as the callback. Error
 * and success clear the callback, so at most one final result is delivered, while failures and
 * help messages keep it. A success is accepted only when its crypto object matches the hash
 * recorded before the scan started.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.hardware.fingerprint.FingerprintManager;

import auth.AuthCallback;
import auth.AuthOptions;

import java.util.Arrays;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public AuthCallback callback;
    /**
     * Hash of the crypto object the scan was started with, or -1 when it had none.
     */
    public int cryptoHash;
    public final AnalyticsTracker tracker;

    public FingerprintAuthCallback(AuthCallback callback, AnalyticsTracker tracker, AuthOptions configuration) {
        this.callback = callback;
        this.tracker = tracker;
    }

    /**
     * Help codes 2 and 3 count as recoverable; for example, code 5 is not.
     */
    public final boolean isRecoverableError(int errorCode) {
        return Arrays.asList(new Integer[]{3, 2}).contains(errorCode);
    }

    public void setCryptoHash(int cryptoHash) {
        this.cryptoHash = cryptoHash;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (this.callback == null) {
            return;
        }
        this.tracker.logError("biometrics", errorCode, errString.toString(), "BIOMETRIC_DIALOG_ERROR").send();
        int error = 0;
        // Same mapping as the prompt path except that 13 has no special case here: 13 becomes 0.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4) {
            error = 501;
        } else if (errorCode == 9 || errorCode == 7) {
            error = 7;
        }
        this.callback.onError(error);
        this.callback = null;
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (result.getCryptoObject() != null) {
            result.getCryptoObject().getSignature();
        }
        if (this.callback == null) {
            return;
        }
        // Only accept a result for the crypto object this authentication was started with
        boolean hashesMatch = true;
        // Example: a scan started without an object stores -1, so a result without an object is
        // accepted; a result whose object hash differs is ignored and the callback stays attached.
        if (result.getCryptoObject() == null) {
            hashesMatch = this.cryptoHash == -1;
        } else if (this.cryptoHash != result.getCryptoObject().hashCode()) {
            hashesMatch = false;
        }
        if (!hashesMatch) {
            return;
        }
        // The result code is always 2 on this path.
        this.callback.onSuccess(2);
        this.callback = null;
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationFailed() {
        if (this.callback == null) {
            return;
        }
        this.tracker.logEvent("biometrics", 123, "BIOMETRIC_DIALOG_FAILED").send();
        this.callback.onFailed();
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (this.callback == null) {
            return;
        }
        // Recoverable help becomes 401 and anything else 400; the dialog shows a message for both
        // and stays open.
        int error = isRecoverableError(helpCode) ? 401 : 400;
        this.callback.onError(error);
        this.tracker.logEvent("biometrics", error, "BIOMETRIC_DIALOG_HELP").send();
    }
}
