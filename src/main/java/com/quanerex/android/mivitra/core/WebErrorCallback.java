package com.quanerex.android.mivitra.core;

/**
 * Interface object that will callback the onError method when an error happens.
 */
public interface WebErrorCallback {

    /**
     * Callback for operations over the WebViewError.
     *
     * @param exception The exception to inspect or cast.
     */
    void onError(final Throwable exception);
}
