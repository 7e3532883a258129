/*
 * Native actions a web view can ask for, each keyed by a type string.
 */
package com.quanerex.android.login.webview.data

enum class WebViewNativeActionType(val type: String) {
    PHONE_VALIDATION("autodetect_sms"),
    EMAIL_VALIDATION("attach_code_listener")
}
