/*
 * Names the two layouts of the user blocker's shield: the whole shield and a single link option
 * row.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The user blocker's shield layouts.
 */
public final class ActionLayouts {
    public static final int SHIELD = R.layout.user_blocker_shield;
    public static final int linkOptionItem = R.layout.user_blocker_link_option_item;

    private ActionLayouts() {
    }
}
