package resource.ids2;

/** The map view's texts by the names their callers use. */
public final class Strings {
    public static final int searchInThisArea = com.quanerex.android.mplay_tv.R.string.maps_search_in_this_area;

    private Strings() {
    }
}
