package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Failure reasons for obtaining an application token.
 */
@Model
public enum ApplicationTokenError {
    /**
     * Indicates a connection error
     */
    CONNECTION_ERROR,
    /**
     * Indicates an unrecognized error
     */
    UNKNOWN_ERROR
}
