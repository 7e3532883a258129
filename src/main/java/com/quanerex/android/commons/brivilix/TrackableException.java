/*
 * Checked exception built from a message and, optionally, a cause, both handed straight to
 * Exception.
 */
package com.quanerex.android.commons.brivilix;

@Deprecated
public class TrackableException extends Exception {

    private static final long serialVersionUID = -8340561757787248085L;

    public TrackableException(final String message) {
        super(message);
    }

    public TrackableException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
