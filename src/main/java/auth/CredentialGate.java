package auth;

/**
 * Tells the biometric flow whether the device can authenticate its user at all, and whether the
 * biometric path may be used rather than the lock screen.
 */
public interface CredentialGate {
    boolean isAvailable();

    boolean isBiometricAllowed();
}
