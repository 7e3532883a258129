package webview.config

import app.variants.Variant2
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType

/**
 * How a configuration row looks. Written from its callers: the environments row opens a screen of
 * its own (WebkitConfigActivity.resolveActivity) and shows the navigation icon (Primary); the other
 * rows are toggled by their switch (Secondary, WebkitConfigActivity.toggleCookie).
 */
internal fun getButtonVariant(webViewConfigRow: WebViewConfigRow): Variant2 =
    if (webViewConfigRow.type == WebViewConfigurationType.ENVIRONMENTS_CONFIGURATIONS) Variant2.Primary else Variant2.Secondary
