/*
 * Holds layout resource ids for the two-factor screens as constants; full_card and progress_text
 * point at stf-prefixed layouts under shorter constant names, and the private constructor blocks
 * instances.
 */
package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the two-factor screens.
 */
public final class LayoutIds {

    public static final int progress_indicator = R.layout.progress_indicator;

    public static final int linear_container = R.layout.linear_container;

    public static final int button_toolbar = R.layout.button_toolbar;

    public static final int toolbar_layout = R.layout.toolbar_layout;

    public static final int image_button = R.layout.image_button;

    public static final int root_layout = R.layout.root_layout;

    public static final int full_card = R.layout.stf_full_card;

    public static final int progress_text = R.layout.stf_progress_text;

    private LayoutIds() {
    }
}
