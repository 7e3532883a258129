package challenge;

import com.quanerex.android.mplay_tv.R;

/**
 * The screen lock's resources and fixed values.
 */
public final class ChallengeString {
    /**
     * The site whose security-level ladder ScreenLockManager follows.
     */
    public static final int SITE_ID = R.string.security_screenlock_site_id;

    /**
     * The validation level of a basic screen lock (a secure device) when the flow names none.
     */
    public static final int DEFAULT_LEVEL = 2;

    /**
     * The screen-lock challenge's texts (ScreenLockChallengeActivity): the prompt's title, the
     * error screens' retry button, the error snack bar, and the message shown while the server's
     * info names none.
     */
    public static final int TITLE = R.string.lock11_challenge_title;
    public static final int RETRY = R.string.lock11_challenge_retry;
    public static final int GENERIC_ERROR = R.string.lock11_challenge_generic_error;
    public static final int MESSAGE = R.string.lock11_challenge_message;

    private ChallengeString() {
    }
}
