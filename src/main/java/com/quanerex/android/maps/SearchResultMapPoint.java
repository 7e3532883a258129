/*
 * Map point for a search result, adding an icon id, a point id and a subtitle to a latitude and
 * longitude position.
 */
package com.quanerex.android.maps;

/**
 * A {@link MapPoint} that represents a search result.
 */
public class SearchResultMapPoint extends MapPoint {

    /**
     * This class never assigns these after construction, so getIcon returns 0 and getSubtitle
     * returns null.
     */
    private int icon;
    private String mapPointId;
    private CharSequence subtitle;

    public SearchResultMapPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public final int getIcon() {
        return icon;
    }

    public final CharSequence getSubtitle() {
        return subtitle;
    }
}
