package com.quanerex.android.authentication;

/**
 * Failure reasons for user authentication; each name is matched by callers, so renaming a constant
 * breaks them.
 */
public enum AuthenticationError {

    /**
     * Indicates the user credentials are empty
     */
    EMPTY_CREDENTIALS,
    /**
     * Indicates the user password is invalid
     */
    INVALID_PWD,
    /**
     * Indicates the user was not found
     */
    USER_NOT_FOUND,
    /**
     * Indicates too many attempts were made
     */
    ATTEMPTS_EXCEEDED,
    /**
     * Indicates a connection error
     */
    CONNECTION_ERROR,

    /*
     * Indicates that the authentication error is due to the operator not being supported.
     */
    OPERATOR_NOT_SUPPORTED,

    /*
     * Indicates that the social token is invalid.
     */
    INVALID_SOCIAL_TOKEN,

    /*
     * Field to handle invalid OTP.
     */
    INVALID_ONE_TIME_PASSWORD,

    /**
     * Used for single sign-on failures.
     */
    SINGLE_SIGN_ON_ERROR,

    /**
     * Indicates an unrecognized error
     */
    UNKNOWN_ERROR

}
