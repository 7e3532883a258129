package app.ads4;

import com.quanerex.android.advertising.adn.domain.model.ErrorThrowable;

/**
 * Callback that receives an advertising error.
 */
public interface ErrorCallback {
    /**
     * Called when an error occurs.
     *
     * @param error The error that occurred.
     */
    void onError(ErrorThrowable error);
}
