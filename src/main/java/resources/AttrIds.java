package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Colours by the names app.ui.extensions.bindCollapsingToolbar uses.
 */
public final class AttrIds {
    // The navigation icon's colour while the app bar is expanded
    public static final int toolbarIconColor = R.color.addresses_toolbar_icon;
}
