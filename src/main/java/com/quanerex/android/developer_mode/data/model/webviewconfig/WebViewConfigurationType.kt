/*
 * The four kinds of WebView configuration that WebViewConfigRow's type field can take.
 */
package com.quanerex.android.developer_mode.data.model.webviewconfig

enum class WebViewConfigurationType {
    WEBKIT_DEEPLINKS_ENVIRONMENT,
    WEBKIT_DEBUG_VIEWS,
    WEBKIT_VERBOSE_MODE,
    ENVIRONMENTS_CONFIGURATIONS
}
