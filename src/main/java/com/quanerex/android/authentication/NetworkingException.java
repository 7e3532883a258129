/*
 * Unchecked exception that keeps the exception it wraps in its own private field.
 */
package com.quanerex.android.authentication;

public class NetworkingException extends RuntimeException {
    private static final long serialVersionUID = 537554608235769863L;
    private final Exception causeException;

    public NetworkingException(final Exception cause) {
        causeException = cause;
    }
}
