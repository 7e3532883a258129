package app.ads4;

/**
 * Callback told that an advertising component showed its ad.
 */
public interface SuccessCallback {
    void onSuccess();
}
