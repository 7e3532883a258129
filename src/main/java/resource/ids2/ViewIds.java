package resource.ids2;

/**
 * The maps module's view ids.
 */
public abstract class ViewIds {
    public static int priceBubbleView = com.quanerex.android.mplay_tv.R.id.maps_price_bubble_view;
}
