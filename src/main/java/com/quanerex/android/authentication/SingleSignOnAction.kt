package com.quanerex.android.authentication

/**
 * Single sign-on actions and their string values.
 */
enum class SingleSignOnAction(val value: String) {
    /**
     * The value strings, not enum names, are what callers exchange.
     */
    LOGIN("sso_login_action"),
    LOGOUT("sso_logout_action"),
    ENROLLMENT("sso_enrollment_action"),
}
