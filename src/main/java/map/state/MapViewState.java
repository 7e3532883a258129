package map.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * MapViewState holds the saved view state of a map.
 */
public class MapViewState extends View.BaseSavedState {
    /** The type of the map */
    public int mapType;

    /** Represents the center of the map */
    public LatLng center;

    /** The anchor of the map */
    public LatLng anchor;

    /** The zoom of the map */
    public float zoom;

    /** Shows traffic if enabled */
    public boolean trafficEnabled;

    // The map view's own state: its selected card, user location, last camera target and load.
    public int selectedPosition;
    public LatLng userLocation;
    public LatLng previousTarget;
    public boolean loaded;

    /** Parcelable.Creator that instantiates MapViewState objects */
    public static final Parcelable.Creator<MapViewState> CREATOR = new Parcelable.Creator<MapViewState>() {
        public MapViewState createFromParcel(Parcel source) {
            return new MapViewState(source);
        }

        public MapViewState[] newArray(int size) {
            return new MapViewState[size];
        }
    };

    /**
     * Restores the state from a parcel.
     *
     * @param source   a Parcel object that holds the parcelled data
     */
    public MapViewState(Parcel source) {
        // Fields are read in exactly the order writeToParcel writes them, so a change to either
        // method must be mirrored in the other.
        super(source);
        this.mapType = source.readInt();
        // The LatLng class loader is passed so the nested parcelables can be rebuilt; center and
        // anchor may come back null if they were written as null.
        this.center = source.readParcelable(LatLng.class.getClassLoader());
        this.anchor = source.readParcelable(LatLng.class.getClassLoader());
        this.zoom = source.readFloat();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        this.trafficEnabled = source.readByte() != 0;
        this.selectedPosition = source.readInt();
        this.userLocation = source.readParcelable(LatLng.class.getClassLoader());
        this.previousTarget = source.readParcelable(LatLng.class.getClassLoader());
        this.loaded = source.readByte() != 0;
    }

    /**
     * Creates the state on top of the superclass state.
     *
     * @param superState   the state of the superclass
     */
    public MapViewState(Parcelable superState) {
        // This is the constructor used when saving, and it leaves every field at its default (0,
        // null, 0f, false) until the setters fill it.
        super(superState);
    }

    /**
     * Getter for zoom
     *
     * @return zoom of the map
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Getter for traffic status
     *
     * @return true if traffic is enabled
     */
    public boolean getTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Getter for anchor
     *
     * @return anchor of the map
     */
    public LatLng getAnchor() {
        return anchor;
    }

    /**
     * Getter for map type
     *
     * @return map type of the map
     */
    public int getMapType() {
        return mapType;
    }

    /**
     * Getter for center
     *
     * @return center of the map
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * Setter for zoom
     *
     * @param zoom   the zoom of the map
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Setter for traffic enabled/disabled
     *
     * @param trafficEnabled   the traffic enabled status
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    /**
     * Setter for anchor
     *
     * @param anchor   the anchor of the map
     */
    public void setAnchor(LatLng anchor) {
        this.anchor = anchor;
    }

    /**
     * Setter for map type
     *
     * @param mapType   the map type of the map
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Setter for center
     *
     * @param center   the center of the map
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first because the parcel constructor reads it first
        // through super(source).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mapType);
        dest.writeParcelable(this.center, 0);
        dest.writeParcelable(this.anchor, 0);
        dest.writeFloat(this.zoom);
        // Parcel here has no boolean write, so true is stored as 1 and false as 0.
        dest.writeByte((byte) (this.trafficEnabled ? 1 : 0));
        dest.writeInt(this.selectedPosition);
        dest.writeParcelable(this.userLocation, 0);
        dest.writeParcelable(this.previousTarget, 0);
        dest.writeByte((byte) (this.loaded ? 1 : 0));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public LatLng getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(LatLng userLocation) {
        this.userLocation = userLocation;
    }

    public LatLng getPreviousTarget() {
        return previousTarget;
    }

    public void setPreviousTarget(LatLng previousTarget) {
        this.previousTarget = previousTarget;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
