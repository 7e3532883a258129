package drawableres;

import com.quanerex.android.mplay_tv.R;

/**
 * The error screens' illustrations: ERROR for a failed connection, EMPTY for a server error.
 */
public final class AdButtonState {
    public static final int ERROR = R.drawable.error_networking_illustration;
    public static final int EMPTY = R.drawable.error_server_illustration;

    private AdButtonState() {
    }
}
