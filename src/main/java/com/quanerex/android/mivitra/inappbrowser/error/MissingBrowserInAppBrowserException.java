/*
 * Error for a device with no browser application, typed "Browser error" with code 71.
 */
package com.quanerex.android.mivitra.inappbrowser.error;

public final class MissingBrowserInAppBrowserException extends InAppBrowserException {
    public MissingBrowserInAppBrowserException() {
        super("Browser application is missing from the device", "Browser error", 71);
    }
}
