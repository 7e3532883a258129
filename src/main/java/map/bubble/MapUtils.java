/*
 * Null-tolerant helpers that read a GoogleMap's visible bounds and camera centre; a null map gives
 * null bounds, a null centre and no visible point.
 */
package map.bubble;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * What the map shows: its visible bounds and centre; no map shows nothing.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static LatLngBounds getVisibleRegion(GoogleMap map) {
        // latLngBounds is the smallest box that contains the visible region, so with a tilted or
        // rotated camera it can cover more than the screen shows.
        return map == null ? null : map.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Returns the same result as getVisibleRegion.
     */
    public static LatLngBounds getCurrentBounds(GoogleMap map) {
        return getVisibleRegion(map);
    }

    public static boolean isPointVisible(GoogleMap map, LatLng point) {
        LatLngBounds bounds = getVisibleRegion(map);
        // Returns false instead of throwing when either the map or the point is null.
        return bounds != null && point != null && bounds.contains(point);
    }

    public static LatLng getCenter(GoogleMap map) {
        return map == null ? null : map.getCameraPosition().target;
    }
}
