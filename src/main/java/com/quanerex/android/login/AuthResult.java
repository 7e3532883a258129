/*
 * Immutable holder for a login result: a token and an optional credential pair, which the
 * one-argument constructor leaves null.
 */
package com.quanerex.android.login;

public class AuthResult {

    public final String token;

    public final CredentialPair credentials;

    public AuthResult(String token) {
        this(token, null);
    }

    public AuthResult(String token, CredentialPair credentials) {
        this.token = token;
        this.credentials = credentials;
    }

    public CredentialPair getCredentials() {
        return credentials;
    }

    public String getToken() {
        return token;
    }
}
