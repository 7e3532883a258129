/*
 * Base for an indexed source of map points. Subclasses supply count and getPointAt, and one
 * current point is held separately.
 */
package resource.ids2;

import com.quanerex.android.maps.MapPoint;

public abstract class MapPointProvider {
    public MapPoint mapPoint;

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public abstract int count();

    public abstract MapPoint getPointAt(int index);
}
