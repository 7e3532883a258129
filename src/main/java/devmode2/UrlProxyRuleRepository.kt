/*
 * Reads and writes URL proxy rules held in UrlProxyRulesStorage and reports read results as
 * ViewState values. The storage returns a map whose keys are looked up by rule name, and
 * cachedRules takes the map's values in its iteration order. Exporting runs stored rules through
 * UrlProxyRuleMapper into the iOS rule form and then through UrlProxyRuleJsonConverter into JSON.
 * The JSON import path runs the same two steps in reverse and saves each resulting rule.
 */
package devmode2

import app.devmode.urlproxy.UrlProxyRuleJsonConverter
import app.devmode.urlproxy.UrlProxyRuleMapper
import app.featureflags.result.Action2
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import devmode.urlproxy.UrlProxyRulesStorage

internal class UrlProxyRuleRepository(
    private val cachedDataSource: UrlProxyRulesStorage,
    private val urlProxyMapper: UrlProxyRuleJsonConverter,
    private val urlProxyAdapter: UrlProxyRuleMapper
) : UrlProxyRepository {

    private fun cachedRules(): List<UrlProxyRule> = cachedDataSource.getRules().entries.map { it.value }

    override fun loadRules(): ViewState {
        val iosRules = urlProxyAdapter.toIosRules(cachedRules())
        return ViewState.ViewStateSuccess(urlProxyMapper.toJson2(iosRules))
    }

    override fun findRule(ruleName: String): ViewState {
        val rules = cachedRules()
        // An empty store or a name with no match gives RulesNotFound; when several rules share the
        // name, first returns the earliest one in iteration order.
        val data = when (rules.isNotEmpty() && rules.filter { it.name == ruleName }.isNotEmpty()) {
            true -> {
                ViewState.ViewStateSuccess(rules.first { it.name == ruleName })
            }
            else -> ViewState.ViewStateError(Action2.RulesNotFound)
        }
        return data
    }

    override fun getActiveRules(): ViewState =
        cachedRules().let { rules ->
            when (rules.isEmpty()) {
                true -> ViewState.ViewStateError(Action2.RulesNotFound)
                else -> ViewState.ViewStateSuccess(rules)
            }
        }

    override fun addRule(urlProxyRule: UrlProxyRule) {
        cachedDataSource.saveRule(urlProxyRule)
    }

    /**
     * Parses the JSON back into rules and saves each one; any exception from parsing, mapping or
     * saving becomes InvalidRules instead of propagating.
     */
    override fun deleteRule(jsonProxyRules: String): ViewState {
        return try {
            val iosRules = urlProxyMapper.fromJson2(jsonProxyRules)
            val rules = urlProxyAdapter.fromIosRules(iosRules)
            rules.map { addRule(it) }
            ViewState.ViewStateSuccess(true)
        } catch (e: Exception) {
            ViewState.ViewStateError(Action2.InvalidRules)
        }
    }

    override fun removeRule(urlProxyRule: UrlProxyRule) {
        cachedDataSource.deleteRule(urlProxyRule)
    }

    /**
     * Deleting the entry stored under originalRuleName first lets a rename drop the old key; a
     * null or unknown original name just saves the new rule.
     */
    override fun updateUrlProxyRule(urlProxyRule: UrlProxyRule, originalRuleName: String?) {
        if (originalRuleName != null) {
            cachedDataSource.getRules()[originalRuleName]?.let {
                cachedDataSource.deleteRule(it)
            }
        }
        cachedDataSource.saveRule(urlProxyRule)
    }
}
