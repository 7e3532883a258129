/*
 * The two kinds of cookie setting that WebViewAddCookieRow's type field can take.
 */
package com.quanerex.android.developer_mode.data.model.webviewconfig

enum class WebViewCookieConfigurationType {
    WEBVIEW_ADD_COOKIES,
    WEBVIEW_LABS_SETUP,
}
