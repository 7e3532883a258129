/*
 * Holds tab item layout resource ids under the same names they carry in R.layout; each constant is
 * read from the app's R class when this class initializes.
 */
package layouts;

import com.quanerex.android.mplay_tv.R;

/**
 * The tab bar's item layouts, as the bindings name them.
 */
public final class TabItemLayouts {
    /**
     * Each value is copied from R.layout, so renaming or deleting a layout resource breaks this
     * class at compile time.
     */
    public static final int abstract_folded_tab_item_view = R.layout.abstract_folded_tab_item_view;
    public static final int badge_tab_item_view = R.layout.badge_tab_item_view;
    public static final int compact_framed_tab_item_view = R.layout.compact_framed_tab_item_view;
    public static final int dual_frame_expanded_tab_item_view = R.layout.dual_frame_expanded_tab_item_view;
    public static final int framed_expanded_tab_item_view = R.layout.framed_expanded_tab_item_view;
}
