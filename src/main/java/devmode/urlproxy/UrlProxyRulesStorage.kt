/*
 * Persists developer-mode URL proxy rules in private shared preferences as one JSON map keyed by
 * rule name. Saving or deleting loads the whole map, changes one entry and writes it all back.
 * Saving an existing name therefore replaces that rule, and deleting a missing name changes
 * nothing.
 */
package devmode.urlproxy

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule

class UrlProxyRulesStorage(private val context: Context) {
    fun saveRule(urlProxyRule: UrlProxyRule) {
        val storedRules = loadRules()
        storedRules[urlProxyRule.name] = urlProxyRule
        storeRules(storedRules)
    }

    fun getRules(): HashMap<String, UrlProxyRule> {
        return loadRules()
    }

    @VisibleForTesting
    internal fun loadRules(): HashMap<String, UrlProxyRule> {
        val sharedPreferences = context.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
        val gson = Gson()

        // With no stored value, the default is an empty map's JSON, so a first load yields an
        // empty HashMap.
        val rulesJson = sharedPreferences.getString(URL_PROXY_RULES, gson.toJson(HashMap<String, UrlProxyRule>()))

        val typeToken = object : TypeToken<HashMap<String?, UrlProxyRule?>?>() {}
        return gson.fromJson(rulesJson, typeToken.type)
    }

    @VisibleForTesting
    internal fun storeRules(rules: HashMap<String, UrlProxyRule>) {
        val gson = Gson()
        val rulesJson = gson.toJson(rules)
        context.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
            .edit()
            .putString(URL_PROXY_RULES, rulesJson)
            .apply()
    }

    fun deleteRule(urlProxyRule: UrlProxyRule) {
        val storedRules = loadRules()
        storedRules.remove(urlProxyRule.name)
        storeRules(storedRules)
    }

    companion object {
        private const val PREFS_ID = "DeveloperMode"
        private const val URL_PROXY_RULES = "urlProxyRules"
    }
}
