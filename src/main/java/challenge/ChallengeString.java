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

    private ChallengeString() {
    }
}
