/*
 * Immutable error record built from a failure, which sorts the throwable into one of three type
 * strings. convert fills a Builder with the throwable's text, a type and, for HTTP failures only,
 * the response code, then copies these values into final fields.
 */
package com.quanerex.android.user_blocker.dtos.responses;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.user_blocker.networking.exceptions.NoConnectivityException;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

@Model
public final class ErrorResponse {

    public static final String CONNECTION_ERROR = "CONNECTION_ERROR";

    public static final String SERVICE_ERROR = "SERVICE_ERROR";

    public static final String TIMEOUT_ERROR = "TIMEOUT_ERROR";

    public final String type;

    public final String message;

    /**
     * HTTP status code; it is 0 whenever the error was not an HttpException.
     */
    public final int status;


    private ErrorResponse(Builder builder) {

        type = builder.errorType;
        message = builder.errorMessage;
        status = builder.errorStatus;
    }

    /**
     * HttpException is tested first, and anything unmatched falls back to SERVICE_ERROR with
     * status 0. Example: an HTTP 404 gives type SERVICE_ERROR and status 404, while a
     * NoConnectivityException gives CONNECTION_ERROR and status 0. A null error throws
     * NullPointerException at the toString call.
     */
    public static ErrorResponse convert(Throwable error) {

        Builder builder = new Builder().withMessage(error.toString());

        if (error instanceof HttpException) {
            builder.withErrorType(SERVICE_ERROR)
                    .withStatus(((HttpException) error).code());
        } else if (error instanceof NoConnectivityException) {
            builder.withErrorType(CONNECTION_ERROR);
        } else if (error instanceof SocketTimeoutException) {
            builder.withErrorType(TIMEOUT_ERROR);
        } else {
            builder.withErrorType(SERVICE_ERROR);
        }

        return builder.build();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ErrorResponse{");
        sb.append("type=").append(type);
        sb.append(", message='").append(message).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Mutable builder; fields left unset stay null or 0. build copies the current values into a
     * new response, so later builder calls do not change responses already built.
     */
    public static final class Builder {
        String errorType;
        String errorMessage;
        int errorStatus;

        public Builder() {

        }

        public Builder withErrorType(String errorType) {

            this.errorType = errorType;
            return this;
        }

        public Builder withMessage(String errorMessage) {

            this.errorMessage = errorMessage;
            return this;
        }

        public Builder withStatus(int errorStatus) {

            this.errorStatus = errorStatus;
            return this;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Builder{");
            sb.append("errorType=").append(errorType);
            sb.append(", errorMessage='").append(errorMessage).append('\'');
            sb.append(", errorStatus=").append(errorStatus);
            sb.append('}');
            return sb.toString();
        }

        public ErrorResponse build() {
            return new ErrorResponse(this);
        }
    }
}
