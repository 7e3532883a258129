package res;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's URL proxy adapters use.
 */
public final class ViewIds {
    public static final int actionTypeText = R.id.dev_mode_action_type_text;
    public static final int ruleSwitch = R.id.dev_mode_rule_switch;
    public static final int ruleName = R.id.dev_mode_rule_name;
    public static final int ruleCondition = R.id.dev_mode_rule_condition;
}
