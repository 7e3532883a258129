package callback;

/**
 * Result of an asynchronous logout: success, or the error that rejected, blocked or skipped it.
 */
public interface LogoutCallback {
    void onSuccess();

    void onError(Error error);
}
