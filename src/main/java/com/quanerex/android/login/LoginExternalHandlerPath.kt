package com.quanerex.android.login

/**
 * Path names must match the last path segment of the incoming deep link exactly; any other segment
 * is handled as an error.
 */
enum class LoginExternalHandlerPath(val pathName: String) {
    COMPLETE_CHALLENGE("complete_challenge"),
    CANCEL("cancel")
}
