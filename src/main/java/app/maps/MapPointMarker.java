/*
 * Wraps a MapPoint as a clusterable map item. It caches the point's coordinates as a LatLng and
 * keeps a selection flag that decides which icon bitmap the point supplies.
 */
package app.maps;

import clustering.MapClusterItemWrapper;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.quanerex.android.maps.MapPoint;

public class MapPointMarker implements MapClusterItemWrapper {
    public final int index;
    public final MapPoint mapPoint;
    /**
     * Built from the MapPoint's latitude and longitude at construction and replaceable through
     * setPosition. Later changes to the MapPoint's coordinates do not reach it.
     */
    public LatLng position;
    /**
     * Starts false, as Java defaults it. loadIcon passes it to MapPoint.getBitmap, so set it
     * before reloading the icon.
     */
    public boolean selected;

    public MapPointMarker(MapPoint mapPoint, int index) {
        this.position = new LatLng(mapPoint.getLatitude(), mapPoint.getLongitude());
        this.mapPoint = mapPoint;
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public MapPoint getMapPoint() {
        return this.mapPoint;
    }

    public Bitmap loadIcon(Context context) {
        return this.mapPoint.getBitmap(context, this.selected);
    }

    @Override
    public String getTitle() {
        // Returns null when the point has no title, otherwise the title's toString. getTitle is
        // called twice, so both calls must agree.
        return this.mapPoint.getTitle() == null ? null : this.mapPoint.getTitle().toString();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }
}
