/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package com.quanerex.android.mivitra.core.error;

public final class WebkitStartupException extends Exception {
    public WebkitStartupException(String message) {
        super(message);
    }
}
