/*
 * View ids FakeLoginActivity looks up: two token text fields, the login and test-login buttons,
 * and the logout button, all taken from the generated R class.
 */
package com.quanerex.android.authentication.fake;

public abstract class FakeLoginViewIds {
    public static int accessTokenTextfield = R.id.signing_tool_assistance_access_token_textfield;
    public static int loginButton = R.id.signing_tool_assistance_login;
    public static int testLoginButton = R.id.signing_tool_assistance_test_login;
    public static int testAccessTokenTextfield = R.id.signing_tool_assistance_test_access_token_textfield;
    public static int logoutButton = R.id.signing_tool_assistance_logout;
}
