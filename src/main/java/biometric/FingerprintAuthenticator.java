/*
 * Starts a FingerprintManager scan for the dialog and relays results from its
 * FingerprintAuthCallback to its own callback, which BiometricDialog sets to itself.
 * startAuthentication picks the crypto object in order: one wrapping the given Signature, else a
 * keystore cipher object when the context is a BiometricHost that uses crypto, else none. It
 * records that object's hash so the callback can match the result, and passes the token's signal
 * as the cancellation signal.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import auth.AuthCallback;
import auth.BiometricHost;

import cancellation.CancelToken;

import com.quanerex.android.commons.utils.logging.Log;

import java.security.Signature;

public class FingerprintAuthenticator implements AuthCallback {
    public final FingerprintAuthCallback authCallback;
    public final CancelToken cancelToken;
    public AuthCallback callback;
    public final CryptoHelper cryptoHelper;
    public final AnalyticsTracker tracker;

    public FingerprintAuthenticator(AuthCallback callback, CancelToken cancelToken, AnalyticsTracker tracker, CryptoHelper cryptoHelper, FingerprintAuthCallback authCallback) {
        this.callback = callback;
        this.cancelToken = cancelToken;
        this.tracker = tracker;
        this.cryptoHelper = cryptoHelper;
        // Registers itself first, so events flow from the callback through this object to the
        // dialog.
        authCallback.setCallback(this);
        this.authCallback = authCallback;
    }

    public void startAuthentication(Context context, Signature signature) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager == null) {
            // Without a manager, 501 is logged and reported through onError, which reaches a
            // listener only if one is set.
            this.tracker.logEvent("biometrics", 501, "BIOMETRIC_DIALOG_INIT").send();
            onError(501);
            return;
        }
        // A null token means the scan has no cancellation signal.
        CancellationSignal cancellationSignal = this.cancelToken == null ? null : (CancellationSignal) this.cancelToken.getSignal();
        FingerprintManager.CryptoObject object = null;
        // The message only describes which object was used and is used only if authenticate
        // throws. Example: no signature and createCryptoObject returns null leaves "Failure
        // without crypto object" and a hash of -1.
        String failureMessage = "Failure without crypto object";
        if (signature != null) {
            object = this.cryptoHelper.createFingerprintCryptoObject(signature);
            failureMessage = "Failure with crypto object instantiated with signature";
        } else if ((context instanceof BiometricHost) && ((BiometricHost) context).usesCryptoObject()) {
            object = this.cryptoHelper.createCryptoObject(context);
            if (object != null) {
                failureMessage = "Failure with crypto object";
            }
        }
        // Must be set before authenticate so that the success check compares against this object.
        this.authCallback.setCryptoHash(object != null ? object.hashCode() : -1);
        try {
            fingerprintManager.authenticate(object, cancellationSignal, 0, this.authCallback, null);
        } catch (NullPointerException e) {
            // Code 5 maps to 0, so the dialog receives onError(0), forwards it and closes; the
            // callback then detaches, dropping later events.
            this.authCallback.onAuthenticationError(5, failureMessage);
        }
    }

    public final FingerprintManager getFingerprintManager(Context context) {
        try {
            return FingerprintManagerProvider.get(context);
        } catch (NoClassDefFoundError e) {
            Log.debug(e, "FingerprintManager not available on this device");
            return null;
        }
    }

    public void setCallback(AuthCallback callback) {
        // The dialog passes null on button click to stop receiving results.
        this.callback = callback;
    }

    @Override // AuthCallback
    public void onSuccess(int resultCode) {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onSuccess(resultCode);
        }
    }

    @Override // AuthCallback
    public void onError(int errorCode) {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onError(errorCode);
        }
    }

    @Override // AuthCallback
    public void onFailed() {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.onFailed();
        }
    }
}
