/*
 * Exposes three login component layout resource ids under camel-case names; the private
 * constructor keeps the class from being instantiated.
 */
package loginresources;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the login components.
 */
public final class LoginComponentsLayouts {
    public static final int cardItems = R.layout.login_components_card_items;
    public static final int loginTagView = R.layout.login_components_tag_view;
    public static final int socialSignInButton = R.layout.login_components_social_sign_in_button;

    private LoginComponentsLayouts() {
    }
}
