package auth;

/**
 * Receives the outcome of an authentication: a success with the authentication type, an error code,
 * or a failed attempt after which the user may try again.
 */
public interface AuthCallback {
    void onSuccess(int resultCode);

    void onError(int errorCode);

    void onFailed();
}
