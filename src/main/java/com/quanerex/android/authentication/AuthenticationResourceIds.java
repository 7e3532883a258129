/*
 * View resource ids. Four signing-tool ids are held as fixed integer literals, and four
 * logout-block ids (button, icon, title, subtitle) come from the generated R class. Every field is
 * public, static and non-final, so any code can reassign them.
 */
package com.quanerex.android.authentication;

public abstract class AuthenticationResourceIds {
    public static int signingToolName = 2131428080;
    public static int signingToolAllowPasskeySpcUi = 2131428081;
    public static int signingToolDisableSecurityWarning = 2131428082;
    public static int signingToolSigningMethods = 2131428083;
    public static int idOne = com.quanerex.android.mplay_tv.R.id.auth_logout_block_button;
    public static int idTwo = com.quanerex.android.mplay_tv.R.id.auth_logout_block_icon;
    public static int idThree = com.quanerex.android.mplay_tv.R.id.auth_logout_block_title;
    public static int idFour = com.quanerex.android.mplay_tv.R.id.auth_logout_block_subtitle;
}
