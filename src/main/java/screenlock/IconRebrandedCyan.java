package screenlock;

import com.quanerex.android.mplay_tv.R;

/**
 * The screen-lock challenge's icons: the default and the cyan one, each in its rebranded and its
 * legacy form.
 */
public final class IconRebrandedCyan {
    public static final int DEFAULT_REBRANDED = R.drawable.lock11_ic_default_rebranded;
    public static final int DEFAULT_LEGACY = R.drawable.lock11_ic_default_legacy;
    public static final int CYAN_REBRANDED = R.drawable.lock11_ic_cyan_rebranded;
    public static final int CYAN_LEGACY = R.drawable.lock11_ic_cyan_legacy;

    private IconRebrandedCyan() {
    }
}
