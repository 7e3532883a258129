/*
 * Holds the view ids by which the challenge screen finds its error container, message, icon and
 * retry button; the private constructor prevents instances.
 */
package screenlock;

import com.quanerex.android.mplay_tv.R;

/**
 * The views of the screen-lock challenge's layout (ChallengeLayout.ACTIVITY).
 */
public final class ChallengeViewId {
    public static final int ERROR_CONTAINER = R.id.lock11_challenge_error_container;
    public static final int MESSAGE_TEXT = R.id.lock11_challenge_message;
    public static final int ICON_VIEW = R.id.lock11_challenge_icon;
    public static final int RETRY_BUTTON = R.id.lock11_challenge_retry;

    private ChallengeViewId() {
    }
}
