package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the developer mode's URL proxy adapters use.
 */
public final class Layouts {
    public static final int actionItem = R.layout.dev_mode_action_item;
    public static final int urlProxyRuleItem = R.layout.dev_mode_url_proxy_rule_item;
    public static final int featureFlagSwitchItem = R.layout.dev_mode_feature_flag_switch_item;
    public static final int featureFlagLabelItem = R.layout.dev_mode_feature_flag_label_item;
    public static final int loginUserItem = R.layout.dev_mode_login_user_item;
}
