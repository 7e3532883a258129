/*
 * Unchecked exception that holds the OkHttp request and, when present, the response of a failed
 * call; every constructor delegates to the three-argument one.
 */
package com.quanerex.android.restclient.adapter.bus.entity;

import okhttp3.Request;
import okhttp3.Response;

public final class RequestException extends RuntimeException {

    private static final long serialVersionUID = 4_648_655_765_038_309_961L;

    private final Request request;
    private final Response response;

    public RequestException(final Request request, final Throwable cause) {
        // A request-only failure stores a null response, so getResponse returns null.
        this(request, null, cause);
    }

    public RequestException(final Request request, final Response response,
                            final Throwable cause) {
        super(cause);
        this.request = request;
        this.response = response;
    }

    public RequestException(final Response response) {
        this(response.request(), response, null);
    }

    public Response getResponse() {
        return response;
    }
}
