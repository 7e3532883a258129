package map.bubble;

import android.content.Context;

import app.maps.MapPointMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;
import com.quanerex.android.maps.views.MapView;

/**
 * Clusters the map view's markers; without a marker manager of its own it makes one for the map.
 */
public class MapClusterManager extends ClusterManager<MapPointMarker> {
    public final MapView mapView;

    public MapClusterManager(Context context, MapView mapView, GoogleMap map, MarkerManager markerManager) {
        super(context, map, markerManager != null ? markerManager : new MarkerManager(map));
        this.mapView = mapView;
    }
}
