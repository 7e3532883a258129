package resource.ids2;

/**
 * The maps module's view ids.
 */
public abstract class ViewIds {
    public static int priceBubbleView = com.quanerex.android.mplay_tv.R.id.maps_price_bubble_view;
    public static int searchInput = com.quanerex.android.mplay_tv.R.id.maps_search_input;
    public static int clearButton = com.quanerex.android.mplay_tv.R.id.maps_search_clear_button;
    public static int backButton = com.quanerex.android.mplay_tv.R.id.maps_search_back_button;
    public static int resultsList = com.quanerex.android.mplay_tv.R.id.maps_search_results_list;
    public static int resultsContainer = com.quanerex.android.mplay_tv.R.id.maps_search_results_container;
    public static int noResultsView = com.quanerex.android.mplay_tv.R.id.maps_search_no_results;
    public static int placeholderView = com.quanerex.android.mplay_tv.R.id.maps_search_placeholder;
}
