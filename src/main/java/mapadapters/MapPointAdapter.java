/*
 * Serves map points from a list shared with the caller and sets the provider's point: the last
 * element at construction, then each added point. An empty list sets null.
 */
package mapadapters;

import com.quanerex.android.maps.MapPoint;

import java.util.List;

import resource.ids2.MapPointProvider;

/**
 * The points of a list; the map centres on the last one added.
 */
public class MapPointAdapter extends MapPointProvider {
    /**
     * The list is kept, not copied, so addPoint needs a mutable list, and changes the caller makes
     * show through count and getPointAt.
     */
    private final List<MapPoint> points;

    public MapPointAdapter(List<MapPoint> points) {
        this.points = points;
        setMapPoint(points.isEmpty() ? null : points.get(points.size() - 1));
    }

    public void addPoint(MapPoint point) {
        points.add(point);
        setMapPoint(point);
    }

    @Override
    public int count() {
        return points.size();
    }

    @Override
    public MapPoint getPointAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count() minus 1.
        return points.get(index);
    }
}
