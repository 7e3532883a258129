package resource.ids2;

/** The maps module's layouts by the names their callers use. */
public final class Layouts {
    public static final int mapView = com.quanerex.android.mplay_tv.R.layout.maps_map_view;
    public static final int fragment_bottom_sheet = com.quanerex.android.mplay_tv.R.layout.maps_fragment_bottom_sheet;

    private Layouts() {
    }
}
