package com.quanerex.android.authentication;

/**
 * Fixed layout resource ids; they have to match the generated R values.
 */
public abstract class AuthenticationLayoutIds {
    public static int authenticationActivity = 2131624144;
    public static int alternativeAuthenticationFragment = 2131624145;
}
