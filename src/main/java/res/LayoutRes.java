package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the biometric screens.
 */
public final class LayoutRes {
    public static final int dialogLayout = R.layout.security_biometric_dialog;

    private LayoutRes() {
    }
}
