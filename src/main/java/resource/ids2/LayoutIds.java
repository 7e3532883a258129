package resource.ids2;

/**
 * The maps module's layout resource ids.
 */
public abstract class LayoutIds {
    public static int priceBubbleLayout = com.quanerex.android.mplay_tv.R.layout.maps_price_bubble;
    public static int mapSearchFragment = com.quanerex.android.mplay_tv.R.layout.maps_search_fragment;
}
