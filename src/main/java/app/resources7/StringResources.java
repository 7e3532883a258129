package app.resources7;

import com.quanerex.android.mplay_tv.R;

/**
 * The strings the tab bar's accessibility delegate names.
 */
public final class StringResources {
    public static final int navigation_manager_accessibility_tabbar_tab = R.string.navigation_manager_accessibility_tabbar_tab;
}
