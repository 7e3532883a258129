/*
 * Authentication event with no data, signalling a credential save.
 */
package com.quanerex.android.authentication;

public class SmartLockSaveCredentialEvent extends AuthenticationEvent {

    public SmartLockSaveCredentialEvent() {
        super();
    }
}
