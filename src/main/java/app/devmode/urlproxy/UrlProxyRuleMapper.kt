package app.devmode.urlproxy

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.data.model.urlproxy.ios.ActionIOS
import com.quanerex.android.developer_mode.data.model.urlproxy.ios.ConditionIOS
import com.quanerex.android.developer_mode.data.model.urlproxy.ios.UrlProxyRuleIOS

/**
 * Maps proxy rules to and from their shared (iOS) form: the conditions go into one object, and
 * each action becomes its type id (caseKey) with its settings by field name.
 */
internal class UrlProxyRuleMapper(private val gson: Gson = Gson()) {

    fun toIosRules(rules: List<UrlProxyRule>): List<UrlProxyRuleIOS> = rules.map { rule ->
        UrlProxyRuleIOS(
            name = rule.name,
            condition = ConditionIOS(path = rule.conditionPath, host = rule.conditionHost, query = rule.conditionQuery),
            isEnabled = rule.isEnabled,
            actions = rule.actions.map { toIosAction(it) }.toMutableList()
        )
    }

    fun fromIosRules(rules: List<UrlProxyRuleIOS>): List<UrlProxyRule> = rules.map { rule ->
        UrlProxyRule(
            name = rule.name,
            conditionHost = rule.condition.host,
            conditionPath = rule.condition.path,
            conditionQuery = rule.condition.query,
            isEnabled = rule.isEnabled,
            actions = rule.actions.map { fromIosAction(it) }.toMutableList()
        )
    }

    private fun toIosAction(action: Action): ActionIOS {
        val fields = gson.toJsonTree(action).asJsonObject.apply { remove("type") }
        val value: Map<String, Any> = gson.fromJson(fields, object : TypeToken<Map<String, Any>>() {}.type)
        return ActionIOS(caseKey = action.type.id, value = value)
    }

    /**
     * An unknown caseKey throws, so a rule with an unknown action is refused as a whole.
     */
    private fun fromIosAction(action: ActionIOS): Action {
        val type = ActionType.values().first { it.id == action.caseKey }
        return gson.fromJson(gson.toJsonTree(action.value), Action::class.java).apply { this.type = type }
    }
}
