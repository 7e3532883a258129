/*
 * Error for a URL with an invalid scheme, sharing type and code 70 with the empty-URL error.
 */
package com.quanerex.android.mivitra.inappbrowser.error;

public final class InvalidUrlInAppBrowserException extends InAppBrowserException {
    public InvalidUrlInAppBrowserException() {
        super("The provided URL has an invalid scheme", "URL is invalid", 70);
    }
}
