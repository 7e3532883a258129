/*
 * Collects view id resources of the login component layouts as constants; the private constructor
 * prevents instances.
 */
package loginresources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the login components' layouts.
 */
public final class LoginTagViewIds {
    /**
     * Each constant here is a copy of the R.id value it is assigned from.
     */
    public static final int a = R.id.login_components_card;
    public static final int b = R.id.login_components_list;
    public static final int c = R.id.login_components_social_icon;
    public static final int d = R.id.login_components_social_title;
    public static final int e = R.id.login_components_social_container;
    public static final int tagAction = R.id.login_tag_action;
    public static final int tagData = R.id.login_tag_data;

    private LoginTagViewIds() {
    }
}
