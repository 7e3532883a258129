package developermode

import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow

/**
 * The web-view configuration and cookie rows that developer mode keeps. Written from its
 * implementation (WebViewConfigRepositoryImpl) and its caller (WebViewConfigViewModel).
 */
interface WebViewConfigRepository {
    fun saveConfigurationRow(webViewConfigRow: WebViewConfigRow)

    fun getConfigurationRules(): ViewState

    fun getCookieRules(): ViewState

    fun saveCookieRow(webViewAddCookiesRow: WebViewAddCookieRow)
}
