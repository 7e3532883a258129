/*
 * Draws a circle of fixed radius around a map position. start adds the circle and keeps its
 * handle, and remove takes that circle off the map.
 */
package geopulse;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

/**
 * A halo around the user's location on the map.
 */
public class GeoPulseOverlay {
    private static final double RADIUS_METERS = 40;
    private static final int HALO_COLOR = 0x333483FA;
    private Circle circle;

    public GeoPulseOverlay start(Context context, GoogleMap map, LatLng location) {
        // A stroke width of 0 leaves only the fill. Calling start again overwrites the kept
        // handle, so remove then deletes only the newest circle.
        circle = map.addCircle(new CircleOptions().center(location).radius(RADIUS_METERS).fillColor(HALO_COLOR).strokeWidth(0f));
        return this;
    }

    public void remove() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
    }
}
