/*
 * Aliases the app's R.dimen ids for the toolbar's title size and elevation; no instances.
 */
package toolbarresources;

import com.quanerex.android.mplay_tv.R;

/**
 * The toolbar's dimen resources.
 */
public final class Dimens {

    public static final int toolbarTitleSize = R.dimen.toolbar_title_size;
    public static final int toolbarElevation = R.dimen.toolbar_elevation;

    private Dimens() {
    }
}
