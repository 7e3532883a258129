/*
 * Exposes the app's continue-screen drawable id as a constant and allows no instances.
 */
package reauth.launcher;

import com.quanerex.android.mplay_tv.R;

/**
 * The re-authentication screen's drawables.
 */
public final class DrawableRes {

    public static final int ico_continue_screen = R.drawable.ico_continue_screen;

    private DrawableRes() {
    }
}
