package resource.ids2;

/** The map view's markers by the names their callers use. */
public final class Drawables {
    public static final int addressMarker = com.quanerex.android.mplay_tv.R.drawable.maps_address_marker;
    public static final int userLocationMarker = com.quanerex.android.mplay_tv.R.drawable.maps_user_location_marker;

    private Drawables() {
    }
}
