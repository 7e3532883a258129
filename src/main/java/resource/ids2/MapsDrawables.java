/*
 * Each field holds an R.drawable id for the map chips' cross icons: crossIn and crossOut, each
 * with a QuickFilter variant, four in all.
 */
package resource.ids2;

/** The maps module's drawables by the names their callers use. */
public final class MapsDrawables {
    public static final int crossIn = com.quanerex.android.mplay_tv.R.drawable.maps_chip_cross_in;
    public static final int crossInQuickFilter = com.quanerex.android.mplay_tv.R.drawable.maps_chip_cross_in_quick_filter;
    public static final int crossOut = com.quanerex.android.mplay_tv.R.drawable.maps_chip_cross_out;
    public static final int crossOutQuickFilter = com.quanerex.android.mplay_tv.R.drawable.maps_chip_cross_out_quick_filter;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private MapsDrawables() {
    }
}
