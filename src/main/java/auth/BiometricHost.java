package auth;

import java.security.Signature;

/**
 * The screen that hosts the biometric flow: it opens the prompt, the dialog or the lock screen and
 * cancels them.
 */
public interface BiometricHost {
    void authenticate(AuthAction action);

    void cancelAuthentication();

    void openLockScreen();

    boolean hasFingerprintHardware();

    boolean hasTitle();

    int getTitleRes();

    Signature getSignature();

    boolean usesLegacyFingerprint();

    boolean usesCryptoObject();
}
