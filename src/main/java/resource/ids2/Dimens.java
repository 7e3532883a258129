package resource.ids2;

/** The map view's sizes by the names their callers use. */
public final class Dimens {
    public static final int visibleRegionPadding = com.quanerex.android.mplay_tv.R.dimen.maps_visible_region_padding;

    private Dimens() {
    }
}
