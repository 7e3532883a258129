package resource.ids2;

/** The map view's colours by the names their callers use. */
public final class Colors {
    public static final int myLocationEnabled = com.quanerex.android.mplay_tv.R.color.maps_my_location_enabled;
    public static final int drawnPolylineColor = com.quanerex.android.mplay_tv.R.color.maps_drawn_polyline;
    public static final int drawnPolygonColor = com.quanerex.android.mplay_tv.R.color.maps_drawn_polygon;

    private Colors() {
    }
}
