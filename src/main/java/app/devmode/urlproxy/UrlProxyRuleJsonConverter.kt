package app.devmode.urlproxy

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.urlproxy.ios.UrlProxyRuleIOS

/**
 * Writes proxy rules in their shared (iOS) form as JSON text, and reads them back. Text that is not
 * a JSON list of rules throws, which the repository reports as invalid rules.
 */
internal class UrlProxyRuleJsonConverter(private val gson: Gson = Gson()) {

    fun toJson2(rules: List<UrlProxyRuleIOS>): String = gson.toJson(rules)

    fun fromJson2(json: String): List<UrlProxyRuleIOS> {
        val type = object : TypeToken<List<UrlProxyRuleIOS>>() {}.type
        val rules: List<UrlProxyRuleIOS>? = gson.fromJson(json, type)
        requireNotNull(rules) { "No rules in the text" }
        // Gson leaves non-null fields null when the text lacks them: such a rule is malformed.
        rules.forEach { rule ->
            requireNotNull(rule.name as String?) { "A rule has no name" }
            requireNotNull(rule.condition as Any?) { "Rule ${rule.name} has no condition" }
        }
        return rules
    }
}
