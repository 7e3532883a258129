/*
 * Lists URL proxy rules in a RecyclerView; each row shows the rule name, its host and path
 * condition, and an on/off switch. Flipping the switch writes isEnabled on the rule object itself
 * and passes the rule to itemListener. Tapping the row passes it to updateUrlProxyRule. onResult
 * hands the rule at a position to deleteListener and removes that row. Unlike setRules, the
 * constructor keeps the caller's list, so removals change that list too.
 */
package developer.urlproxy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.results.ResultCallback2
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import developermode.ui.isChecked
import developermode.ui.toSwitchStatus
import res.Layouts
import res.ViewIds

internal class UrlProxyRuleAdapter(
    data: MutableList<UrlProxyRule>,
    private val itemListener: (UrlProxyRule) -> Unit,
    private val deleteListener: (UrlProxyRule) -> Unit,
    private val updateUrlProxyRule: (UrlProxyRule) -> Unit
) : RecyclerView.Adapter<UrlProxyRuleAdapter.RuleViewHolder>(), ResultCallback2 {

    /**
     * This starts out as the caller's own list and becomes a private copy after setRules.
     */
    private var rules: MutableList<UrlProxyRule> = data

    fun setRules(urlProxyRules: List<UrlProxyRule>) {
        rules = urlProxyRules.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rules.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Layouts.urlProxyRuleItem, parent, false)
        return RuleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        val urlProxyRule = rules[position]
        holder.bind(urlProxyRule)
        // The listener is set again on each bind, so a recycled holder's switch updates the rule
        // now bound to it.
        holder.statusSwitch.setOnStatusChangeListener(AndesSwitch.OnStatusChangeListener { status ->
            urlProxyRule.isEnabled = status.isChecked
            itemListener(urlProxyRule)
        })
        // The rule object is captured at bind time, not looked up by position on click.
        holder.itemView.setOnClickListener { onUpdateRule(urlProxyRule) }
    }

    /**
     * The rule is read before removal so deleteListener gets the object. position must be a valid index.
     */
    override fun onResult(position: Int) {
        val rule = rules[position]
        deleteListener(rule)
        rules.removeAt(position)

        notifyItemRemoved(position)
    }

    private fun onUpdateRule(urlProxyRule: UrlProxyRule) = updateUrlProxyRule(urlProxyRule)

    class RuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val statusSwitch: AndesSwitch = view.findViewById(ViewIds.ruleSwitch)

        private val urlView: TextView = view.findViewById(ViewIds.ruleName)
        private val descriptionView: TextView = view.findViewById(ViewIds.ruleCondition)

        fun bind(urlProxyRule: UrlProxyRule) {
            statusSwitch.setStatus(urlProxyRule.isEnabled.toSwitchStatus())
            urlView.text = urlProxyRule.name
            // Host and path are joined with no separator: host a.com and path /x display as
            // a.com/x.
            descriptionView.text = StringBuilder(urlProxyRule.conditionHost)
                .append(urlProxyRule.conditionPath)
                .toString()
        }
    }
}
