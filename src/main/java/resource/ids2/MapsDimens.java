package resource.ids2;

/** The maps module's sizes by the names their callers use. */
public final class MapsDimens {
    public static final int crossHorizontalOffset = com.quanerex.android.mplay_tv.R.dimen.maps_chip_cross_horizontal_offset;
    public static final int crossVerticalOffset = com.quanerex.android.mplay_tv.R.dimen.maps_chip_cross_vertical_offset;

    private MapsDimens() {
    }
}
