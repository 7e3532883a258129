package com.quanerex.android.on.demand.resources.core.exception;

import okhttp3.C_2;

import retrofit2.x_2;

/**
 * Exception to wrap non-successful responses.
 */
public final class ResponseFailureException extends IllegalStateException {

    /**
     * Generated for serialization.
     */
    private static final long serialVersionUID = 147674852924141458L;

    /**
     * The response itself.
     */
    private final x_2<C_2> response;

    /**
     * @param response the failed response.
     */
    public ResponseFailureException(final x_2 response) {
        // Dereferences the response to build the message, so a null response fails here with a
        // NullPointerException instead of producing this exception.
        super("Response failed with status code: " + response.b());
        this.response = response;
    }
}
