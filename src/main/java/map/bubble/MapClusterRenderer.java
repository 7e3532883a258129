package map.bubble;

import android.content.Context;
import android.graphics.Bitmap;

import app.maps.MapPointMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws the map view's markers with their point's icon for the selected state, and groups them in
 * clusters of at least the minimum size while clustering is on.
 */
public class MapClusterRenderer extends DefaultClusterRenderer<MapPointMarker> {
    private final Context context;
    private boolean clusteringEnabled = true;
    private boolean pinSelectedAnimationEnabled;
    private int selectedAnimationDuration;

    public MapClusterRenderer(Context context, GoogleMap map, ClusterManager<MapPointMarker> clusterManager, int minClusterSize) {
        super(context, map, clusterManager);
        this.context = context;
        setMinClusterSize(minClusterSize);
    }

    public void setClusteringEnabled(boolean enabled) {
        clusteringEnabled = enabled;
    }

    public void setPinAnimationEnabled(boolean enabled) {
        setAnimation(enabled);
    }

    public void setPinSelectedAnimationEnabled(boolean enabled) {
        pinSelectedAnimationEnabled = enabled;
    }

    /** How long a pin's selection animates, while that animation is on. */
    public void setSelectedAnimationDuration(int duration) {
        selectedAnimationDuration = duration;
        setAnimationDuration(duration);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapPointMarker> cluster) {
        return clusteringEnabled && super.shouldRenderAsCluster(cluster);
    }

    /** An item without a marker of its own is drawn inside a cluster. */
    public boolean isInCluster(MapPointMarker item) {
        return getMarker(item) == null;
    }

    /** Redraws the item's marker for its current selection. */
    public void updateMarker(MapPointMarker item) {
        Marker marker = getMarker(item);
        Bitmap icon = item.loadIcon(context);
        if (marker != null && icon != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            marker.setZIndex(item.isSelected() ? 1f : 0f);
        }
    }

    @Override
    protected void onBeforeClusterItemRendered(MapPointMarker item, MarkerOptions markerOptions) {
        Bitmap icon = item.loadIcon(context);
        if (icon != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
        markerOptions.zIndex(item.isSelected() ? 1f : 0f);
    }
}
