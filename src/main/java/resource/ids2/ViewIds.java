/*
 * Gives the maps module's view ids short names, each copied from the app's generated R class when
 * this class is initialised, so callers can find views without importing that R class. The fields
 * are static but not final, so each read is a field load at run time rather than a compile-time
 * constant, and none of them can serve as a switch case label.
 */
package resource.ids2;

/**
 * The maps module's view ids.
 */
public abstract class ViewIds {
    /**
     * Every resource name here starts with maps_, so renaming a view id in its layout also means
     * changing the matching field here, or this class stops compiling.
     */
    public static int priceBubbleView = com.quanerex.android.mplay_tv.R.id.maps_price_bubble_view;
    /**
     * Search screen views: the input, its clear and back buttons, the results list and its
     * container, and the no results and placeholder views.
     */
    public static int searchInput = com.quanerex.android.mplay_tv.R.id.maps_search_input;
    public static int clearButton = com.quanerex.android.mplay_tv.R.id.maps_search_clear_button;
    public static int backButton = com.quanerex.android.mplay_tv.R.id.maps_search_back_button;
    public static int resultsList = com.quanerex.android.mplay_tv.R.id.maps_search_results_list;
    public static int resultsContainer = com.quanerex.android.mplay_tv.R.id.maps_search_results_container;
    public static int noResultsView = com.quanerex.android.mplay_tv.R.id.maps_search_no_results;
    public static int placeholderView = com.quanerex.android.mplay_tv.R.id.maps_search_placeholder;
    public static int searchBar = com.quanerex.android.mplay_tv.R.id.maps_search_bar;
    public static int searchInThisAreaButton = com.quanerex.android.mplay_tv.R.id.maps_search_in_this_area_button;
    /**
     * Map screen views: the card pager, the centre pin, the touch overlay and the map container.
     */
    public static int cardsViewPager = com.quanerex.android.mplay_tv.R.id.maps_cards_view_pager;
    public static int centerPin = com.quanerex.android.mplay_tv.R.id.maps_center_pin;
    public static int touchOverlay = com.quanerex.android.mplay_tv.R.id.maps_touch_overlay;
    public static int mapContainer = com.quanerex.android.mplay_tv.R.id.maps_map_container;
    public static int carouselFade = com.quanerex.android.mplay_tv.R.id.maps_carousel_fade;
    /**
     * The filter bar and its parts; filterBarSearchBar is a different id from searchBar, so each
     * bar is looked up on its own.
     */
    public static int filterBar = com.quanerex.android.mplay_tv.R.id.maps_filter_bar;
    public static int filtersContainer = com.quanerex.android.mplay_tv.R.id.maps_filters_container;
    public static int filterBarSearchBar = com.quanerex.android.mplay_tv.R.id.maps_filter_bar_search_bar;
    public static int filterBarList = com.quanerex.android.mplay_tv.R.id.maps_filter_bar_list;
    public static int myLocationIcon = com.quanerex.android.mplay_tv.R.id.maps_my_location_icon;
    public static int cardsBackground = com.quanerex.android.mplay_tv.R.id.maps_cards_background;
    /**
     * The remaining fields keep snake_case names, unlike the camelCase fields above, so callers
     * must spell them exactly as written.
     */
    public static int bottom_sheet_content = com.quanerex.android.mplay_tv.R.id.maps_bottom_sheet_content;
    public static int bottom_sheet_list = com.quanerex.android.mplay_tv.R.id.maps_bottom_sheet_list;
    public static int bottom_sheet_drawer_toolbar = com.quanerex.android.mplay_tv.R.id.maps_bottom_sheet_drawer_toolbar;
    public static int toolbar_shadow = com.quanerex.android.mplay_tv.R.id.maps_toolbar_shadow;
    public static int bottom_sheet_title = com.quanerex.android.mplay_tv.R.id.maps_bottom_sheet_title;
}
