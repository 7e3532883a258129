/*
 * Aliases the app's R.color ids for the toolbar's title and background; the private constructor
 * prevents instances.
 */
package toolbarresources;

import com.quanerex.android.mplay_tv.R;

/**
 * The toolbar's color resources.
 */
public final class Colors {

    public static final int toolbarTitleColor = R.color.toolbar_title_color;
    public static final int toolbarBackgroundColor = R.color.toolbar_background_color;

    private Colors() {
    }
}
