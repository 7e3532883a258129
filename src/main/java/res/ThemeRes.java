package res;

import com.quanerex.android.mplay_tv.R;

/**
 * The fingerprint dialog's bottom-sheet theme.
 */
public final class ThemeRes {
    public static final int dialogTheme = R.style.SecurityBiometricDialog;

    private ThemeRes() {
    }
}
