package com.quanerex.android.restclient.utils;

/**
 * Defines the possible error types.
 */
public enum ErrorUtils$ErrorType {
    /**
     * Errors coming from the server.
     */
    SERVER,

    /**
     * Errors due to network failures.
     */
    NETWORK,

    /**
     * Errors due the cancellation of the call.
     */
    CANCELED,

    /**
     * Unexpected errors.
     */
    CLIENT
}
