package resource.ids2;

/** The map's styles by the names their callers use. */
public final class RawResources {
    public static final int defaultMapStyle = com.quanerex.android.mplay_tv.R.raw.maps_default_style;

    private RawResources() {
    }
}
