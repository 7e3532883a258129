package map.bubble;

import android.content.Context;

import app.maps.MapPointMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;
import com.quanerex.android.maps.views.MapView;

/**
 * Clusters the map view's markers; without a marker manager of its own it makes one for the map.
 * When the camera comes to rest it reclusters and tells the map view where its centre landed.
 */
public class MapClusterManager extends ClusterManager<MapPointMarker> {
    public final MapView mapView;
    private final GoogleMap map;

    public MapClusterManager(Context context, MapView mapView, GoogleMap map, MarkerManager markerManager) {
        super(context, map, markerManager != null ? markerManager : new MarkerManager(map));
        this.mapView = mapView;
        this.map = map;
    }

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        mapView.onNewLocationLanded(map.getCameraPosition().target);
    }
}
