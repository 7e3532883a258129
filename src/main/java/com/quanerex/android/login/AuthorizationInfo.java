/*
 * Abstract description of an authorization: a type string plus a token of type
 * AuthorizationInformation.
 */
package com.quanerex.android.login;

public abstract class AuthorizationInfo {
    public abstract AuthorizationInformation getToken();
    
    public abstract String getType();
}
