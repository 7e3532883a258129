/*
 * Supplies a stored location for the current user instead of querying the device. start reads the
 * current user id, looks up that user's saved location and answers the listener synchronously. It
 * reports NO_LOCATION when there is no user or no stored location, and otherwise relabels the
 * location as SAVED before passing it on.
 */
package app.location5;

import android.content.Context;

import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.model.GeolocationError;
import com.quanerex.android.commons.location.model.GeolocationErrorId;
import com.quanerex.android.commons.location.model.GeolocationProviders;

import app.locationstorage.SavedLocationStorage;
import com.quanerex.android.location.core.utils.LocationUtils;

public class SavedLocationProvider implements LocationProvider {
    public final SavedLocationStorage storage;

    public SavedLocationProvider(SavedLocationStorage savedLocationStorage) {
        this.storage = savedLocationStorage;
    }

    @Override
    public void start(Context context, LocationListener locationListener) {
        String currentUserId = LocationUtils.getCurrentUserId(context);
        // With no current user there is no saved location, so the listener gets an error.
        if (currentUserId == null) {
            locationListener.onError(new GeolocationError(
                GeolocationProviders.SAVED, "Error obtaining location", GeolocationErrorId.NO_LOCATION));
            return;
        }
        // The storage lookup is keyed by the current user's id, so each user gets only their own
        // saved location.
        Geolocation savedLocation = storage.getLocation(currentUserId);
        if (savedLocation == null) {
            locationListener.onError(new GeolocationError(
                GeolocationProviders.SAVED, "Error obtaining location", GeolocationErrorId.NO_LOCATION));
        } else {
            // Relabelled so the listener can tell this result came from storage, whatever provider
            // it was saved with.
            savedLocation.setProvider(GeolocationProviders.SAVED);
            locationListener.onLocation(savedLocation);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public String toString() {
        return "SavedLocationProvider{"
            + "storage="
            + storage
            + '}';
    }
}
