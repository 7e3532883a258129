package com.quanerex.android.on.demand.resources.core.exception;

import okhttp3.ResponseBody;

import retrofit2.Response;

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
    private final Response<ResponseBody> response;

    /**
     * @param response the failed response.
     */
    public ResponseFailureException(final Response response) {
        // Dereferences the response to build the message, so a null response fails here with a
        // NullPointerException instead of producing this exception.
        super("Response failed with status code: " + response.code());
        this.response = response;
    }
}
