package webview

/**
 * What a login web-view screen opens: the page's url, its header title and, for the pages with a
 * header bar, the bar's right button label.
 */
data class WebViewConfig(
    val url: String,
    val title: String? = null,
    val hasBarParams: Boolean = false,
    val barRightButtonLabel: String = "",
)
