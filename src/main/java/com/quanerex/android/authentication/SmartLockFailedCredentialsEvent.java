/*
 * Authentication event carrying an integer error code for failed credentials, read through
 * getErrorCode.
 */
package com.quanerex.android.authentication;

public class SmartLockFailedCredentialsEvent extends AuthenticationEvent {

    public final int errorCode;

    public SmartLockFailedCredentialsEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
