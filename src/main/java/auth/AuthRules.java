package auth;

/**
 * The rules the biometric flow checks before it authenticates and when it falls back to the lock
 * screen.
 */
public interface AuthRules {
    boolean isPromptAllowed();

    boolean isDeviceSecureRequired();
}
