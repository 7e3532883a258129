/*
 * Gives developer mode layout resources and the addresses FloxFragment view ids shorter Java
 * names. The class mixes two kinds of ids. The first group holds R.layout values used for
 * inflating. The second holds R.id values used to find views inside a layout that is already
 * inflated, so a field from one group can't stand in for the other.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the developer mode's form and list bindings use, and the views of
 * the addresses' FloxFragment page.
 */
public final class LayoutIds {
    public static final int formLayout = R.layout.dev_mode_form_layout;
    public static final int fabRecyclerLayout = R.layout.dev_mode_fab_recycler;
    public static final int fabIncludedLayout = R.layout.dev_mode_fab_included;
    public static final int switchFormLayout = R.layout.dev_mode_switch_form;
    public static final int recyclerLayout = R.layout.dev_mode_recycler;
    public static final int constraintRecyclerLayout = R.layout.dev_mode_constraint_recycler;
    public static final int listScreenLayout = R.layout.dev_mode_list_screen;
    public static final int messageLayout = R.layout.dev_mode_message_item;
    public static final int contentListLayout = R.layout.dev_mode_content_list;
    /**
     * emptyStateLayout and emptyStateListLayout point at the developer_mode_features and
     * developer_mode_home layouts, whose resource names differ from the field names.
     */
    public static final int emptyStateLayout = R.layout.developer_mode_features;
    public static final int emptyStateListLayout = R.layout.developer_mode_home;
    public static final int listFabLayout = R.layout.dev_mode_list_fab;
    public static final int multiFieldFormLayout = R.layout.dev_mode_multi_field_form;
    // The views of a FloxFragment page (addresses)
    public static final int toolbar = R.id.addresses_flox_toolbar;
    public static final int appBar = R.id.addresses_flox_app_bar;
    public static final int bodyContainer = R.id.addresses_flox_body_container;
    public static final int floxContainer = R.id.addresses_flox_container;
    public static final int overlayItemsContainer = R.id.addresses_flox_overlay_items;
    public static final int addressesFloxFragmentOverlay = R.id.addresses_flox_fragment_overlay;
}
