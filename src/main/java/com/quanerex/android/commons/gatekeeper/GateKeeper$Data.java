/*
 * Parcelable model holding a map of feature names to Boolean flags, with equality and hashing
 * defined by that map alone.
 */
package com.quanerex.android.commons.gatekeeper;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * Container class to hold GateKeeper feature data
 */
@Model
class GateKeeper$Data implements Parcelable {

    @SuppressWarnings("WeakerAccess")
    public static final Creator<GateKeeper$Data> CREATOR = new Creator<GateKeeper$Data>() {
        @Override
        public GateKeeper$Data createFromParcel(final Parcel source) {
            return new GateKeeper$Data(source);
        }

        @Override
        public GateKeeper$Data[] newArray(final int size) {
            return new GateKeeper$Data[size];
        }
    };

    /**
     * Feature map
     */
    private Map<String, Boolean> features;

    public GateKeeper$Data() {
    }

    public Map getFeatures() {
        return features;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof GateKeeper$Data)) {
            return false;
        }

        GateKeeper$Data data = (GateKeeper$Data) o;
        Map otherFeatures = data.getFeatures();

        // Two null maps count as equal and a null and a non-null map never do. Otherwise the maps'
        // own equals decides, so {"a":true} equals another {"a":true} whatever Map class holds it.
        return (features == null) && (otherFeatures == null) || (features != null) && (otherFeatures != null) &&
            features.equals(otherFeatures);
    }

    @Override
    public int hashCode() {
        if (features == null) {
            // With a null map every instance hashes to the same value, so equal null-map
            // instances hash alike.
            return 0;
        } else {
            return features.hashCode();
        }
    }

    public GateKeeper$Data(final Map<String, Boolean> featureMap) {
        features = featureMap;
    }

    public GateKeeper$Data(final Parcel data) {
        // Starts from a fresh HashMap that readMap fills, so an instance rebuilt from a Parcel
        // always holds a non-null map.
        features = new HashMap<>();
        data.readMap(features, GateKeeper$Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel data, final int flags) {
        // The whole map goes out as one Parcel map, which the Parcel constructor reads back using
        // this class's loader.
        data.writeMap(features);
    }
}
