/*
 * Exposes the app's ids for the re-authentication cancel title, text and button as constants. The
 * private constructor blocks instances.
 */
package reauth.launcher;

import com.quanerex.android.mplay_tv.R;

/**
 * The re-authentication screen's string resources.
 */
public final class StringRes {

    public static final int reauth_cancel_title = R.string.reauth_cancel_title;
    public static final int reauth_cancel_text = R.string.reauth_cancel_text;
    public static final int reauth_cancel_button = R.string.reauth_cancel_button;

    private StringRes() {
    }
}
