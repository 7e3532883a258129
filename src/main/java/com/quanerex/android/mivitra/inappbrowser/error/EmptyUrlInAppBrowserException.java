/*
 * Browser error for an empty URL, with type "URL is invalid" and code 70.
 */
package com.quanerex.android.mivitra.inappbrowser.error;

public final class EmptyUrlInAppBrowserException extends InAppBrowserException {
    public EmptyUrlInAppBrowserException() {
        super("The provided URL is empty", "URL is invalid", 70);
    }
}
