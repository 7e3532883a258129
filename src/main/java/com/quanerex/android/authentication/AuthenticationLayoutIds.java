/*
 * Layout resource ids for the authentication screens. Two are fixed integer literals and two come
 * from the generated R class.
 */
package com.quanerex.android.authentication;

public abstract class AuthenticationLayoutIds {
    public static int authenticationActivity = 2131624144;
    public static int alternativeAuthenticationFragment = 2131624145;
    public static int idOne = com.quanerex.android.mplay_tv.R.layout.auth_logout_block_footer;
    public static int idTwo = com.quanerex.android.mplay_tv.R.layout.auth_single_frame;
}
