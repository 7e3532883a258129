/*
 * Receives a request's location outcome, caches locations under the BSSID captured at
 * construction, and publishes the result on a shared event topic. Results and errors both go to
 * EventDispatcher and DataDispatcher under the same topic, in a Bundle under the key location or
 * error. The dispatched flag is shared by both paths: after the first publication later errors are
 * dropped, and later locations are dropped unless dispatchEveryUpdate is set.
 */
package app.location3;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.model.GeolocationError;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;

import app.events4.EventDispatcher;
import app.location5.LocationListener;

import app.locationstorage.SavedLocationStorage;

import com.quanerex.android.location.core.utils.LocationUtils;

public class LocationCallbackImpl implements LocationListener {

    /**
     * Read once at construction, so saves go to the network seen when the request began even if
     * the device moves to another one later.
     */
    @NonNull public final String currentBssid;
    @NonNull public final SavedLocationStorage savedLocationStorage;
    public final boolean dispatchEveryUpdate;
    public boolean dispatched;

    public LocationCallbackImpl(
            @NonNull Context context,
            @NonNull SavedLocationStorage savedLocationStorage,
            boolean alwaysDispatch) {
        currentBssid = LocationUtils.getCurrentBssid(context);
        this.savedLocationStorage = savedLocationStorage;
        dispatchEveryUpdate = alwaysDispatch;
    }

    @Override
    public void onLocation(@Nullable Geolocation location) {
        // A save is attempted for every location, whether or not it gets published, as long as the
        // captured BSSID is valid.
        if (LocationUtils.isValidBssid(currentBssid)) {
            savedLocationStorage.save(currentBssid, location);
        }
        if (!dispatched || dispatchEveryUpdate) {
            Bundle eventData = new Bundle();
            eventData.putParcelable("location", location);
            EventDispatcher.dispatch("location_callback_event_topic", eventData);
            DataDispatcher.publish("location_callback_event_topic", eventData);
        }
        // Set after any location, so a later timeout error from TimeoutTimer is not published.
        dispatched = true;
    }

    @Override
    public void onError(@Nullable GeolocationError error) {
        // Errors are published at most once and never after a location, even with
        // dispatchEveryUpdate set.
        if (!dispatched) {
            Bundle eventData = new Bundle();
            eventData.putParcelable("error", error);
            EventDispatcher.dispatch("location_callback_event_topic", eventData);
            DataDispatcher.publish("location_callback_event_topic", eventData);
        }
        dispatched = true;
    }

    @Override
    public String toString() {
        return "LocationCallbackImpl{" +
                "savedLocationStorage=" + savedLocationStorage +
                ", currentBssid='" + currentBssid + '\'' +
                ", dispatchedResult='" + dispatched + '\'' +
                '}';
    }
}
