package resource.ids2;

/** The maps module's colours by the names their callers use. */
public final class MapsColors {
    public static final int chipDefaultCrossColor = com.quanerex.android.mplay_tv.R.color.maps_chip_default_cross_color;

    private MapsColors() {
    }
}
