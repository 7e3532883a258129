package com.quanerex.android.flox.engine.behaviours;

import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.util.List;

/**
 * Contract which defines behaviour attributes such as brick id, type, tracking and storage.
 */
public interface FloxBehaviour2 extends FloxFactory {
    /**
     * @return  the brickId.
     */
    String getBrickId();
    /**
     * @return  the type.
     */
    String getType();
    /**
     * @return  the tracking definition.
     */
    FloxTracking getTracking();
    /**
     * @return  the storage definition.
     */
    FloxStorage getStorage();

    /**
     * Declared separately from getTracking; TrackingUtils.getTracks gives the usual way to derive
     * the value from the tracking definition.
     */
    List getTracks();

    abstract class TrackingUtils {

    /**
     * Returns the tracks of the behaviour's tracking, or null when it has no tracking.
     */
    public static List getTracks(final FloxBehaviour2 floxBehaviour){
        // A behaviour without tracking yields null rather than an empty list, so callers must
        // check for null.
        FloxTracking tracking = floxBehaviour.getTracking();
        return tracking!=null?tracking.getTracks():null;
    }
        }
}
