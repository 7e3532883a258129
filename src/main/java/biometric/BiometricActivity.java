/*
 * Base activity that runs one authentication per screen. onCreate builds a BiometricFlowController
 * that uses this activity as host, rules and result callback, and onStart starts that flow once
 * unless the activity was restored from saved state. The flow calls back into authenticate, which
 * picks one of three paths: device-credential confirmation, the androidx BiometricPrompt through
 * BiometricPromptHelper, or the bottom-sheet BiometricDialog driving FingerprintManager. It
 * records the path taken in authState. Results from the credential and lock screens come back
 * through onActivityResult and go to the flow, and onDestroy cancels any running prompt or dialog
 * before the flow is released.
 */
package biometric;

import analytics.AnalyticsTracker;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import auth.AuthAction;
import auth.AuthCallback;
import auth.AuthOptions;
import auth.AuthRules;
import auth.BiometricHost;

import app.behaviours.BehaviourRegistry;

import cancellation.CancelToken;

import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.userbiometric.LockScreenActivity;

import compat.ColorResolver;

import res.AnimationRes;
import res.StringRes;

import java.security.Signature;

public abstract class BiometricActivity extends AbstractActivity implements BiometricHost, AuthCallback, AuthRules {

    /**
     * Stays null until initBiometricManager succeeds; while it is null,
     * canAuthenticateWithBiometrics returns false.
     */
    public BiometricManager biometricManager;
    /**
     * True when the activity was rebuilt from saved state, and set after the first onStart, so
     * startFlow runs only on the first start of a fresh instance.
     */
    public boolean restored;
    public BiometricDialog dialog;
    public BiometricFlowController flow;
    public BiometricPromptHelper promptHelper;
    /**
     * Holds "UNKNOWN" until authenticate or openLockScreen stores a label naming the path taken;
     * getAuthState exposes it.
     */
    public String authState;
    public AnalyticsTracker tracker;

    /**
     * Delegates to the flow, so it must not be called before onCreate has created the flow.
     */
    public boolean canUseBiometricPrompt() {
        return flow.canUseBiometrics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AnimationRes.enter, AnimationRes.exit);
        authState = "UNKNOWN";
        tracker = new AnalyticsTracker();
        // A flow already assigned before onCreate is kept instead of replaced.
        if (flow == null) {
            flow = BiometricFlowFactory.createFlow(this, tracker);
        }
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cancel runs before release because release clears the flow's rules and callback.
        cancelAuthentication();
        flow.release();
        super.onDestroy();
    }

    @Override // BiometricHost
    public void cancelAuthentication() {
        // Uses the same test as authenticate to pick a path: with a prompt helper and a usable
        // prompt it cancels the prompt, otherwise it closes the dialog only while it is showing.
        if (promptHelper != null && canUseBiometricPrompt()) {
            promptHelper.cancelAuthentication();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.closeDialog();
            }
        }
    }

    public final void createDialog() {
        // A new token per dialog is shared by the dialog and the authenticator, so closing the
        // dialog cancels that scan. Events travel FingerprintAuthCallback, then
        // FingerprintAuthenticator, then the dialog (which registers itself in its constructor),
        // then the flow; hasTitle() becomes the dialog's allowCancel.
        CancelToken cancelToken = new CancelToken();
        getAuthOptions();
        FingerprintAuthCallback authCallback = new FingerprintAuthCallback(null, tracker, null);
        FingerprintAuthenticator authenticator = new FingerprintAuthenticator(
            null, cancelToken, tracker, CryptoHelper.getInstance(), authCallback);
        dialog = new BiometricDialog(this, flow, hasTitle(), cancelToken, authenticator, getSignature());
    }

    /**
     * Returns true only when fingerprint hardware is present, the API level is at least R, the
     * manager was initialised and canAuthenticate(15) returns 0; the result selects the
     * authenticator mask in createPromptInfo.
     */
    public boolean canAuthenticateWithBiometrics() {
        boolean hasFingerprintHardware = hasFingerprintHardware();
        boolean canAuthenticate = false;
        if (!hasFingerprintHardware) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if (biometricManager == null) {
            return false;
        }
        if (biometricManager.canAuthenticate(15) == 0) {
            canAuthenticate = true;
        }
        return canAuthenticate;
    }

    @Override
    public boolean usesCryptoObject() {
        return true;
    }

    public abstract boolean isDeviceSecure();

    public abstract boolean canShowPrompt();

    public abstract boolean hasFingerprintHardware();

    public abstract boolean shouldForceDeviceCredential();

    @Override // AuthRules
    public boolean isPromptAllowed() {
        return canShowPrompt();
    }

    @Override // AuthRules
    public boolean isDeviceSecureRequired() {
        return isDeviceSecure();
    }

    @Override
    public boolean usesLegacyFingerprint() {
        return false;
    }

    /**
     * Paths are tried in a fixed order. Example: API 28, no title, default null signature: the
     * flow's canUseBiometrics is false, the Q branch does not apply, so the dialog is shown and
     * authState becomes "FINGERPRINT_BIOMETRIC_DIALOG".
     */
    @Override
    public void authenticate(AuthAction action) {
        if (shouldForceDeviceCredential()) {
            launchDeviceCredential();
            authState = "FORCED_INTENT_AUTHENTICATE";
        } else if (canUseBiometricPrompt()) {
            startBiometricPrompt();
            // startBiometricPrompt must run first because it builds the promptHelper used here.
            promptHelper.authenticate(getSignature());
            authState = "FINGERPRINT_BIOMETRIC_PROMPT";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasTitle()) {
            launchDeviceCredential();
            authState = "FINGERPRINT_API_29";
        } else {
            createDialog();
            dialog.show();
            // The action passed in by the flow is the flow itself, so the dialog button can later
            // call its perform; a null action hides the button.
            dialog.setPendingAction(action);
            authState = "FINGERPRINT_BIOMETRIC_DIALOG";
        }
    }

    /**
     * The default null signature makes the prompt authenticate without a crypto object, and makes
     * the dialog fall back to a keystore cipher because usesCryptoObject returns true.
     */
    @Override
    public Signature getSignature() {
        return null;
    }

    public AuthOptions getAuthOptions() {
        return null;
    }

    /**
     * 0 means no title; hasTitle then drives path choice, the dialog's allowCancel and the
     * prompt's subtitle.
     */
    @Override
    public int getTitleRes() {
        return 0;
    }

    /**
     * The prompt was closed without a result; subclasses refresh their state.
     */
    public void onPromptDismissed() {
    }

    /**
     * The level of validation this screen asks for; 0 when it asks for none in particular.
     */
    public int getValidationLevel() {
        return 0;
    }

    @Override
    public final boolean hasTitle() {
        return getTitleRes() != 0;
    }

    /**
     * On any exception the field keeps its previous value, so a first failure leaves it null.
     */
    public void initBiometricManager() {
        try {
            this.biometricManager = BiometricManager.from(this);
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a new prompt, callback and helper; the prompt callback reports to this
     * activity, while dialog results go to the flow. The title resource depends on hasTitle, and
     * the subtitle is the title text or empty.
     */
    public void startBiometricPrompt() {
        initBiometricManager();
        boolean hasTitle = hasTitle();
        String subtitle = hasTitle ? getString(getTitleRes()) : "";
        BiometricObjectFactory factory = new BiometricObjectFactory();
        getAuthOptions();
        BiometricPrompt.AuthenticationCallback authCallback = factory.createPromptCallback(this, tracker, null);
        BiometricPrompt prompt = factory.createPrompt(this, ColorResolver.getExecutor(this), authCallback);
        BiometricPrompt.PromptInfo promptInfo = factory.createPromptInfo(getString(hasTitle ? StringRes.titleFingerprint : StringRes.titleDeviceCredential), subtitle, hasTitle, canAuthenticateWithBiometrics());
        promptHelper = new BiometricPromptHelper(prompt, promptInfo, authCallback, CryptoHelper.getInstance());
    }

    public void launchDeviceCredential() {
        // Nothing is launched when the keyguard is not secure, so in that case no activity result
        // arrives; 42 is the request code the flow checks.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        if (keyguardManager.isKeyguardSecure()) {
            startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent(getString(StringRes.titleDeviceCredential), ""), 42);
        }
    }

    @Override
    public void openLockScreen() {
        // On RESULT_OK the flow turns request 4242 into onSuccess(1).
        startActivityForResult(new Intent(this, LockScreenActivity.class), 4242);
        authState = "PPP_LOCK_SCREEN";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the flow ignores request codes other than 42 and 4242.
        flow.onActivityResult(requestCode, resultCode);
    }

    public void startFlow() {
        flow.start();
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!restored) {
            startFlow();
        }
        // Set after the first start so that returning from the credential or lock screen does not
        // start the flow again.
        restored = true;
    }

    public String getAuthState() {
        return authState;
    }

    @Override
    public void registerBehaviours(BehaviourRegistry registry) {
        super.registerBehaviours(registry);
        // The shield behaviour is marked supported only when the registry holds one; otherwise
        // nothing changes.
        CollaboratorsShieldBehaviour shieldBehaviour = (CollaboratorsShieldBehaviour) registry.getBehaviour(CollaboratorsShieldBehaviour.class);
        if (shieldBehaviour != null) {
            shieldBehaviour.setSupported(true);
        }
    }
}
