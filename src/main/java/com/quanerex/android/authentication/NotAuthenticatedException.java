package com.quanerex.android.authentication;

import java.io.IOException;

import okhttp3.Request;

/**
 * {@link NotAuthenticatedException} is an exception thrown for a request made without an authenticated user.
 */
public final class NotAuthenticatedException extends IOException {

    private static final long serialVersionUID = 4874346937547083355L;

    /**
     * The request is held only so the exception carries it; no accessor reads it.
     */
    @SuppressWarnings("unused")
    private final Request request;

    /**
     * Instantiates a new {@link NotAuthenticatedException}
     *
     * @param request The {@link Request}.
     */
    public NotAuthenticatedException(final Request request) {
        this.request = request;
    }
}
