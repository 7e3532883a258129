/*
 * Error for a failure to start the Chrome Custom Tab service, typed as a custom-tab error with
 * code 72.
 */
package com.quanerex.android.mivitra.inappbrowser.error;

public final class UnknownInAppBrowserException extends InAppBrowserException {
    public UnknownInAppBrowserException() {
        super("Failed to start the Chrome Custom Tab service.", "Chrome custom tab error", 72);
    }
}
