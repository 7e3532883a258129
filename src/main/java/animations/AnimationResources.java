/*
 * Four animation resource ids: an enter and exit pair for opening a screen and another for closing
 * it; nothing can instantiate the class.
 */
package animations;

import com.quanerex.android.mplay_tv.R;

/**
 * Default screen transition animations of TransitionsBehaviour.
 */
public final class AnimationResources {
    public static final int openEnter = R.anim.transitions_open_enter;
    public static final int openExit = R.anim.transitions_open_exit;
    public static final int closeEnter = R.anim.transitions_close_enter;
    public static final int closeExit = R.anim.transitions_close_exit;

    private AnimationResources() {
    }
}
