/*
 * String resource ids for signature error messages and for the logout screen's continue and
 * countdown button labels.
 */
package com.quanerex.android.authentication;

public abstract class AuthenticationStringIds {
    public static int genericSignatureError = 2131952082;
    public static int userCanceledSignatureError = 2131952083;
    public static int continueButtonLabel = com.quanerex.android.mplay_tv.R.string.auth_logout_continue_button;
    public static int countdownButtonLabel = com.quanerex.android.mplay_tv.R.string.auth_logout_countdown_button;
}
