package com.quanerex.android.pdfviewer.utils;

/**
 * Outcome of a URL check: its result, a failure, or an HTTP status outside 2xx.
 */
public interface UrlCheckCallback<T> {
    void onResult(T result);

    void onError(Throwable throwable);

    void onHttpStatus(int httpStatusCode);
}
