package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the two-factor screens' layouts.
 */
public final class ViewIds {

    public static final int progress_indicator = R.id.progress_indicator;

    public static final int container = R.id.container;

    private ViewIds() {
    }
}
