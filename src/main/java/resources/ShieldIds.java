/*
 * Names the user blocker shield's view ids: its fragment container, close action, title, icon,
 * description, link options and two actions, plus the label of a single link option row.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The views of the user blocker's shield.
 */
public final class ShieldIds {
    public static final int fragmentContainer = R.id.user_blocker_shield_fragment_container;
    public static final int closeAction = R.id.user_blocker_shield_close_action;
    public static final int title = R.id.user_blocker_shield_title;
    public static final int icon = R.id.user_blocker_shield_icon;
    public static final int description = R.id.user_blocker_shield_description;
    public static final int linkOptions = R.id.user_blocker_shield_link_options;
    public static final int primaryAction = R.id.user_blocker_shield_primary_action;
    public static final int secondaryAction = R.id.user_blocker_shield_secondary_action;
    /**
     * Its resource name lacks the shield part that the other ids here share.
     */
    public static final int linkOptionLabel = R.id.user_blocker_link_option_label;

    /**
     * A private constructor, so the class cannot be instantiated from outside and serves only as a
     * holder of constants.
     */
    private ShieldIds() {
    }
}
