/*
 * Holds R.layout ids used to inflate list items and template views. The first five are dev_mode
 * layouts and the rest are ADN template layouts.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the developer mode's URL proxy adapters and the ADN template
 * views' bindings use.
 */
public final class Layouts {
    public static final int actionItem = R.layout.dev_mode_action_item;
    public static final int urlProxyRuleItem = R.layout.dev_mode_url_proxy_rule_item;
    public static final int featureFlagSwitchItem = R.layout.dev_mode_feature_flag_switch_item;
    public static final int featureFlagLabelItem = R.layout.dev_mode_feature_flag_label_item;
    public static final int loginUserItem = R.layout.dev_mode_login_user_item;
    public static final int amountCard = R.layout.amount_card;
    /**
     * From here on, some fields keep the resource's snake_case name while others are renamed, so
     * item_detail, for one, points at adn_item_detail rather than a resource of its own name.
     */
    public static final int billboard_coupon = R.layout.billboard_coupon;
    public static final int cardImage = R.layout.adn_card_image;
    public static final int carousel_card = R.layout.carousel_card;
    public static final int item_detail = R.layout.adn_item_detail;
    public static final int item_footer = R.layout.item_footer;
    public static final int item_summary = R.layout.item_summary;
    public static final int reviewCard = R.layout.review_card;
    public static final int roundedImageCard = R.layout.rounded_image_card;
}
