/*
 * One WebView configuration row holding its type, a name, an optional description id, a changeable
 * status, description and navigation flag, and a fixed hint-popover flag.
 */
package com.quanerex.android.developer_mode.data.model.webviewconfig

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class WebViewConfigRow(
    val type: WebViewConfigurationType,
    val name: String,
    val descriptionId: Int? = null,
    var status: Boolean,
    var description: String = "",
    var hasNavigation: Boolean = false,
    val shouldShowHintPopover: Boolean = false,
) {
    /**
     * Shared string constants: the first is a snake_case key, while the other four are readable
     * row titles containing spaces.
     */
    companion object {
        const val DEBUG_CONFIGURATION_UPDATE = "webkit_debug_configuration_update"

        const val WEBVIEW_STAGING_ENVIRONMENT = "Internal Deeplinks Config Environment"
        const val WEBVIEW_DEBUG_VIEW = "Enable Debug View"
        const val WEBVIEW_ADD_COOKIES = "Add Cookies"
        const val WEBVIEW_LABS = "WebView Labs"
    }
}
