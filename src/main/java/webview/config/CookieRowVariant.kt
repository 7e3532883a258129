package webview.config

import app.variants.Variant2
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow

/**
 * How a cookie row looks. Written from its callers: each cookie row opens a screen of its own
 * (CookiesConfigActivity.resolveActivity), so it shows the navigation icon (Primary) rather than a
 * switch (Secondary).
 */
internal fun getButtonVariant(webViewAddCookiesRow: WebViewAddCookieRow): Variant2 = Variant2.Primary
