package uicolors;

import com.quanerex.android.mplay_tv.R;

/**
 * Colours of the default toolbar configuration.
 */
public final class ToolbarColors {

    public static final int title = R.color.toolbar_title_color;
    public static final int background = R.color.toolbar_background_color;

    private ToolbarColors() {
    }
}
