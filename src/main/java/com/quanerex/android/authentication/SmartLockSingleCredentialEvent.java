/*
 * Authentication event wrapping one Play services Credential, exposed both as a public final field
 * and through getCredential.
 */
package com.quanerex.android.authentication;

import com.google.android.gms.auth.api.credentials.Credential;

public class SmartLockSingleCredentialEvent extends AuthenticationEvent {

    public final Credential credential;

    public SmartLockSingleCredentialEvent(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }

}
