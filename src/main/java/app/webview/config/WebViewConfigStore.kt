/*
 * Persists developer WebView settings as two JSON maps in SharedPreferences, one from
 * configuration type to enabled flag and one for cookie types. Saving a row reads the whole map,
 * sets one entry and writes it back. Reading rules seeds the stored map with WebViewDefaultRules
 * rows the first time it is empty, and later rebuilds rows from the stored flags. Gson handles all
 * encoding, with the key choosing which enum the map's keys decode to.
 */
package app.webview.config

import android.content.SharedPreferences
import androidx.core.content.edit
import app.webviewconfig.WebViewDefaultRules
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewCookieConfigurationType

internal class WebViewConfigStore(private val preferences: SharedPreferences) {

    /**
     * These token subclasses keep the generic map types at runtime, so Gson decodes keys as the
     * enum instead of as strings.
     */
    private class WebViewConfigRulesType :
        TypeToken<HashMap<WebViewConfigurationType, Boolean>>() {}
    private class WebViewCookieRulesType :
        TypeToken<HashMap<WebViewCookieConfigurationType, Boolean>>() {}

    /**
     * Adds or overwrites only this row's type and keeps the other stored entries.
     */
    fun saveConfigurationRow(webViewConfigRow: WebViewConfigRow) {
        val rules = loadRules(WEBKIT_CONFIGURATION_RULES)
        rules[webViewConfigRow.type] = webViewConfigRow.status
        saveRules(rules, WEBKIT_CONFIGURATION_RULES)
    }

    fun saveCookieRow(webViewAddCookiesRow: WebViewAddCookieRow) {
        val rules = loadRules(WEBKIT_COOKIES_CONFIGURATION_RULES)
        rules[webViewAddCookiesRow.type] = webViewAddCookiesRow.status
        saveRules(rules, WEBKIT_COOKIES_CONFIGURATION_RULES)
    }

    /**
     * When nothing is stored, the default rows are returned and also saved, so later calls take
     * the stored branch.
     */
    fun getConfigurationRules(): List<WebViewConfigRow> {
        val rules = loadRules(WEBKIT_CONFIGURATION_RULES)
        val defaultRules = WebViewDefaultRules()
        return if (rules.isEmpty()) {
            defaultRules.configRows().apply {
                saveRules(
                    associate { Pair(it.type, it.status) },
                    WEBKIT_CONFIGURATION_RULES
                )
            }
        } else {
            // The cast is needed because loadRules types keys as Any, and the row order follows
            // HashMap iteration, not the defaults' order.
            rules.map { defaultRules.configRow(it.key as WebViewConfigurationType, it.value) }
        }
    }

    fun getCookieRules(): List<WebViewAddCookieRow> {
        val rules = loadRules(WEBKIT_COOKIES_CONFIGURATION_RULES)
        val defaultRules = WebViewDefaultRules()
        return if (rules.isEmpty()) {
            defaultRules.cookieRows().apply {
                saveRules(
                    associate { Pair(it.type, it.status) },
                    WEBKIT_COOKIES_CONFIGURATION_RULES
                )
            }
        } else {
            // Same rebuild as the configuration rules, using the cookie row factory and cookie key
            // type.
            rules.map { defaultRules.cookieRow(it.key as WebViewCookieConfigurationType, it.value) }
        }
    }

    /**
     * Replaces the whole map under the key each time.
     */
    private fun saveRules(config: Map<*, *>, key: String) {
        val rulesJson = Gson().toJson(config)
        preferences.edit {
            putString(key, rulesJson)
        }
    }

    /**
     * Returns a mutable map so callers can set an entry and save it back.
     */
    private fun loadRules(key: String): HashMap<Any, Boolean> {
        // With nothing stored, the default is Gson's encoding of an empty map, which decodes to an
        // empty map.
        val rulesJson = preferences.getString(key, Gson().toJson(HashMap<Any, Boolean>()))
        // The key alone decides the token, so only the cookie key decodes to cookie types.
        return if (key == WEBKIT_COOKIES_CONFIGURATION_RULES) {
            Gson().fromJson(rulesJson, WebViewCookieRulesType().type)
        } else {
            Gson().fromJson(rulesJson, WebViewConfigRulesType().type)
        }
    }

    companion object {
        private const val WEBKIT_COOKIES_CONFIGURATION_RULES = "webKitCookiesConfigurationRules"
        private const val WEBKIT_CONFIGURATION_RULES = "webKitConfigurationRules"
    }
}
