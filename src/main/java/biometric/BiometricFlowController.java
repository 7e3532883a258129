/*
 * Coordinates one authentication run between the host activity, the rules and a CredentialGate,
 * and relays outcomes to the result callback. start checks the rules and the gate, then either
 * asks the host to authenticate, passing itself as the fallback action, or goes straight to the
 * lock screen. Outcomes arrive as AuthCallback calls or activity results. Errors 7 and 236 become
 * a lock-screen launch when the rules require a secure device. After release, errors and successes
 * are no longer passed on.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.os.Build;

import auth.AuthAction;
import auth.AuthCallback;
import auth.AuthRules;
import auth.BiometricHost;
import auth.CredentialGate;

public class BiometricFlowController implements AuthCallback, AuthAction {
    public AuthCallback callback;
    public CredentialGate gate;
    public final BiometricHost host;
    public AuthRules rules;
    public AnalyticsTracker tracker;

    public BiometricFlowController(BiometricHost host, AuthRules rules, AuthCallback callback, CredentialGate gate, AnalyticsTracker tracker) {
        this.host = host;
        this.rules = rules;
        this.callback = callback;
        this.gate = gate;
        this.tracker = tracker;
    }

    @Override // AuthAction
    public void perform() {
        this.host.cancelAuthentication();
        launchLockScreen();
        this.tracker.createEvent().send();
    }

    public void launchLockScreen() {
        this.host.openLockScreen();
    }

    /**
     * Example: API 29 with a title and a non-null signature returns false; because authenticate's
     * Q branch needs no title, the dialog path is used. From API 30 on, fingerprint hardware alone
     * is enough.
     */
    public boolean canUseBiometrics() {
        if (this.host.hasFingerprintHardware()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && this.host.hasTitle() && this.host.getSignature() == null) {
                return true;
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && this.host.hasTitle() && this.host.getSignature() == null) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return true;
            }
        }
        return this.host.usesLegacyFingerprint() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /**
     * Example: the lock screen returns RESULT_OK, so onSuccess(1) is called; the credential screen
     * returns RESULT_OK, so onSuccess(-1) is called. A cancelled result 0 becomes onError(0),
     * which is neither 7 nor 236, and is reported and then logged.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        // 42: device credential screen, 4242: lock screen
        if (requestCode != 42 && requestCode != 4242) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            onSuccess(requestCode == 4242 ? 1 : -1);
            return;
        }
        onError(resultCode);
        this.tracker.logEvent("basic_screenlock", resultCode, "PPP_LOCK_SCREEN").send();
    }

    public void release() {
        this.rules = null;
        this.callback = null;
    }

    /**
     * When the rules are missing, for example after release, or the prompt is not allowed or the
     * gate is unavailable, 236 goes straight to notifyError, so no lock-screen fallback happens
     * here. The gate must be non-null once the rules pass.
     */
    public void start() {
        AuthRules authRules = this.rules;
        if (authRules != null && authRules.isPromptAllowed() && this.gate.isAvailable()) {
            if (this.gate.isBiometricAllowed()) {
                this.host.authenticate(this);
            } else {
                launchLockScreen();
            }
        } else {
            this.tracker.logEvent("none", 236, "INVALID_RULES").send();
            notifyError(236);
        }
    }

    @Override // AuthCallback
    public void onSuccess(int resultCode) {
        // The host's prompt or dialog is stopped before the callback hears of success.
        this.host.cancelAuthentication();
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onSuccess(resultCode);
        }
    }

    @Override // AuthCallback
    public void onError(int errorCode) {
        // Example: a prompt lockout arrives here as 7; the authentication is cancelled and, if the
        // rules require a secure device, the lock screen opens instead of reporting the error.
        if (errorCode == 7 || errorCode == 236) {
            this.host.cancelAuthentication();
            if (this.rules != null && this.rules.isDeviceSecureRequired()) {
                launchLockScreen();
                return;
            }
        }
        notifyError(errorCode);
    }

    @Override // AuthCallback
    public void onFailed() {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onFailed();
        }
    }

    public final void notifyError(int errorCode) {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onError(errorCode);
        }
    }
}
