/*
 * Base error for the in-app browser, carrying a message, an error type and a numeric code that
 * each subclass fixes in its constructor.
 */
package com.quanerex.android.mivitra.inappbrowser.error;

public abstract class InAppBrowserException extends Throwable {

    private final int errorCode;
    private final String errorType;
    private final String message;

    public InAppBrowserException(String message, String errorType, int errorCode) {
        this.message = message;
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorType() {
        return this.errorType;
    }

    /**
     * Returns the stored message, because the constructor never passes it to Throwable's own
     * message field.
     */
    @Override
    public final String getMessage() {
        return this.message;
    }
}
