/*
 * Serves WebView configuration and cookie rows from the config store as view states. Each save
 * writes to the store and then dispatches an event named after the row's type. Each read maps an
 * empty list to an error state and a non-empty list to success.
 */
package developermode

import android.os.Bundle
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import app.events4.EventDispatcher
import app.featureflags.result.Action2 as Action
import app.featureflags.result.ViewState
import app.webview.config.WebViewConfigStore

internal class WebViewConfigRepositoryImpl(private val webViewConfigCache: WebViewConfigStore) :
    WebViewConfigRepository {

    override fun saveConfigurationRow(webViewConfigRow: WebViewConfigRow) {
        webViewConfigCache.saveConfigurationRow(webViewConfigRow)
        // The event carries an empty Bundle, so the type name is its only payload.
        EventDispatcher.dispatch(webViewConfigRow.type.name, Bundle())
    }

    /**
     * Configuration rows are sorted before the empty check, so sorting never changes which state
     * is returned.
     */
    override fun getConfigurationRules(): ViewState {
        val configurations =
            sortConfigurations(webViewConfigCache.getConfigurationRules())

        // An empty list becomes an error carrying the Empty action rather than a success with no
        // rows.
        return if (configurations.isEmpty()) {
            ViewState.ViewStateError(Action.Empty)
        } else {
            ViewState.ViewStateSuccess(configurations)
        }
    }

    private fun sortConfigurations(configurations: List<WebViewConfigRow>) =
        configurations.sortedWith(WebViewConfigComparator())

    /**
     * Cookie rows are returned in store order, with no sorting.
     */
    override fun getCookieRules(): ViewState {
        val cookies = webViewConfigCache.getCookieRules()
        return if (cookies.isEmpty()) {
            ViewState.ViewStateError(Action.Empty)
        } else {
            ViewState.ViewStateSuccess(cookies)
        }
    }

    override fun saveCookieRow(webViewAddCookiesRow: WebViewAddCookieRow) {
        webViewConfigCache.saveCookieRow(webViewAddCookiesRow)
        EventDispatcher.dispatch(webViewAddCookiesRow.type.name, Bundle())
    }

    /**
     * sortedWith is stable, so rows that tie keep their store order.
     */
    private class WebViewConfigComparator : Comparator<WebViewConfigRow> {
        override fun compare(o1: WebViewConfigRow, o2: WebViewConfigRow): Int {
            // Negating the flags puts rows with navigation first, since false sorts before true.
            // For example, [A(no nav), B(nav), C(nav)] becomes [B, C, A].
            return compareValues(!o1.hasNavigation, !o2.hasNavigation)
        }
    }
}
