package auth;

/**
 * An action the authentication UI runs on the user's request (the fingerprint dialog's button).
 */
public interface AuthAction {
    void perform();
}
