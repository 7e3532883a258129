package com.quanerex.android.login;

import com.quanerex.android.mplay_tv.R;

/**
 * The transitions of the external challenge screens: opening the external flow and coming back
 * from it.
 */
public final class TransitionAnimations {
    public static final int enterAnimation = R.anim.transitions_open_enter;
    public static final int exitAnimation = R.anim.transitions_open_exit;
    public static final int returnEnterAnimation = R.anim.transitions_close_enter;
    public static final int returnExitAnimation = R.anim.transitions_close_exit;

    private TransitionAnimations() {
    }
}
