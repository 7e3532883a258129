package screenlock;

import com.quanerex.android.mplay_tv.R;

/**
 * The screen-lock challenge's layouts (ScreenLockChallengeActivity): the screen, and the view laid
 * over it while the challenge's result is being sent.
 */
public final class ChallengeLayout {
    public static final int ACTIVITY = R.layout.lock11_challenge_activity;
    public static final int CHALLENGE_VIEW = R.layout.lock11_challenge_view;

    private ChallengeLayout() {
    }
}
