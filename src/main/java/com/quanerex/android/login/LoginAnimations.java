package com.quanerex.android.login;

import com.quanerex.android.mplay_tv.R;

/**
 * The transitions of the login deep link's screen as it closes.
 */
public final class LoginAnimations {
    public static final int cancelEnter = R.anim.transitions_close_enter;
    public static final int cancelExit = R.anim.transitions_close_exit;
    public static final int successEnter = R.anim.transitions_close_enter;
    public static final int successExit = R.anim.transitions_close_exit;

    private LoginAnimations() {
    }
}
