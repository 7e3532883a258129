package clustering;

import com.google.maps.android.clustering.ClusterItem;

/**
 * An item the map's cluster manager places; it has no snippet nor z-index of its own.
 */
public interface MapClusterItemWrapper extends ClusterItem {
    @Override
    default String getSnippet() {
        return null;
    }

    @Override
    default Float getZIndex() {
        return null;
    }
}
