/*
 * Aliases the app's R.string id used for the toolbar navigation content description; no instances.
 */
package toolbarresources;

import com.quanerex.android.mplay_tv.R;

/**
 * The toolbar's string resources.
 */
public final class Strings {

    public static final int navigationContentDescription = R.string.toolbar_navigation_content_description;

    private Strings() {
    }
}
