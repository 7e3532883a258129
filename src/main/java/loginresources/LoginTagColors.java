/*
 * Holds the resource id of the login tag action text colour; never instantiated.
 */
package loginresources;

import com.quanerex.android.mplay_tv.R;

/**
 * Colours of LoginTagView.
 */
public final class LoginTagColors {
    public static final int actionText = R.color.login_tag_action_text;

    private LoginTagColors() {
    }
}
