/*
 * Chooses a location source for one request and runs it under a timeout, reporting the outcome
 * through a LocationCallbackImpl. requestLocation resolves whether saved locations may be used,
 * picks a provider with selectProvider or selectProviderWithFlag, and reports an error through the
 * callback when none qualifies. Otherwise it configures a GpsLocationProvider and starts a
 * TimeoutTimer, then the provider. A location saved under the current BSSID wins whenever saved
 * use is allowed. The chosen provider is kept in a field so cancelProvider can stop it, and
 * lastRequestTime with firstRequest limit how often the settings check is switched on across
 * requests.
 */
package app.location3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.LocationRequest;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.model.GeolocationError;
import com.quanerex.android.commons.location.model.GeolocationErrorId;
import com.quanerex.android.commons.location.model.GeolocationProviders;

import app.context.ContextHelper;

import app.location5.GpsLocationProvider;
import app.location5.LocationProvider;
import app.location5.LocationSession;
import app.location5.SavedLocationProvider;

import app.locationstorage.SavedLocationStorage;

import app.locationsettings.LocationSettings;
import com.quanerex.android.location.core.utils.LocationUtils;

import java.util.Calendar;

public final class GeolocationManager {
    /**
     * Created lazily by getInstance, so the storage is built from the context of the first call
     * only.
     */
    public static GeolocationManager instance;

    @NonNull
    public final SavedLocationStorage savedLocationStorage;

    /**
     * Time the settings check was last switched on by applyProviderSettings; it starts at
     * construction time.
     */
    public Calendar lastRequestTime;
    /**
     * Stays true until applyProviderSettings first reaches its max-age branch, so the first such
     * request always switches the settings check on.
     */
    public boolean firstRequest;

    /**
     * requestLocation reads only savedLocationOverride from these settings, as the fallback when a
     * request leaves its own value null.
     */
    public final LocationSettings defaultSettings = new LocationSettings.LocationSettingsBuilder()
            .withSavedLocation(true)
            .withSettingsCheck(false)
            .build();

    /**
     * Replaced by each requestLocation call and left null when no provider qualified.
     */
    @Nullable
    public LocationProvider provider = null;

    @NonNull
    public static GeolocationManager getInstance(Context context) {
        // Locking on the class means concurrent first calls build only one manager.
        synchronized (GeolocationManager.class) {
            if (instance == null) {
                instance = new GeolocationManager(context);
            }
            return instance;
        }
    }

    public GeolocationManager(@NonNull Context context) {
        lastRequestTime = Calendar.getInstance();
        firstRequest = true;
        savedLocationStorage = new SavedLocationStorage(context);
    }

    /**
     * An invalid BSSID answers false without consulting storage.
     */
    public final boolean isCurrentBssidSaved(@NonNull Context context) {
        String bssid = LocationUtils.getCurrentBssid(context);
        if (LocationUtils.isValidBssid(bssid)) {
            return savedLocationStorage.contains(bssid);
        }
        return false;
    }

    /**
     * Only the most recently selected provider can be stopped, since earlier ones are no longer
     * referenced here.
     */
    public void cancelProvider() {
        if (provider != null) {
            provider.stop();
        }
    }

    /**
     * Each call builds a fresh GpsLocationProvider with its own LocationSession and the settings
     * and location clients obtained from the context.
     */
    @NonNull
    public GpsLocationProvider createProvider(@NonNull Context context, boolean targetRequestLocationPermissionCode) {
        return new GpsLocationProvider(
                targetRequestLocationPermissionCode,
                new LocationSession(),
                ContextHelper.getSettingsClient(context),
                ContextHelper.getLocationClient(context)
        );
    }

    @Nullable
    public LocationProvider selectProvider(@NonNull Context context, boolean targetRequestLocationPermissionCode,
                                           boolean useSavedLocation) {
        // A saved entry for the current BSSID takes priority over every permission and service
        // check, but only when saved use is allowed.
        if (isCurrentBssidSaved(context) && useSavedLocation) {
            return new SavedLocationProvider(savedLocationStorage);
        }

        // Without the target permission the caller's flag must be set to go on; for example, no
        // target permission with a false flag returns null.
        if (!LocationUtils.hasTargetLocationPermission(context)
                && !targetRequestLocationPermissionCode) {
            return null;
        }

        // With location services on, a provider is built only if some location permission is held;
        // with them off the result is null.
        if (LocationUtils.isLocationEnabled(context)) {
            return LocationUtils.hasLocationPermission(context)
                    ? createProvider(context, targetRequestLocationPermissionCode)
                    : null;
        }
        return null;
    }

    @Nullable
    public LocationProvider selectProviderWithFlag(@NonNull Context context, boolean targetRequestLocationPermissionCode,
                                                   boolean useSavedLocation, boolean flag) {
        if (isCurrentBssidSaved(context) && useSavedLocation) {
            return new SavedLocationProvider(savedLocationStorage);
        }

        // The flag lifts the permission-target and location-enabled requirements
        if ((!LocationUtils.hasTargetLocationPermission(context)
                && !targetRequestLocationPermissionCode
                || !LocationUtils.isLocationEnabled(context)) && !flag) {
            // By operator precedence the test reads ((no target permission and no flag) or
            // location off), and it never rejects when flag is true; for example, location off
            // with flag false returns null here.
            return null;
        }

        // Even when flag lifts the other checks, a location permission is still required to get a
        // provider.
        return LocationUtils.hasLocationPermission(context)
                ? createProvider(context, targetRequestLocationPermissionCode)
                : null;
    }

    @Nullable
    public Geolocation getSavedLocation(@NonNull Context context) {
        String bssid = LocationUtils.getCurrentBssid(context);
        // Returns the stored Geolocation only for a valid BSSID that storage already holds,
        // otherwise null.
        if (LocationUtils.isValidBssid(bssid)
                && savedLocationStorage.contains(bssid)) {
            return savedLocationStorage.get(bssid);
        }

        return null;
    }

    public void requestLocation(@NonNull Context context, boolean targetRequestLocationPermissionCode,
                                long timeout, @NonNull LocationSettings locationSettings) {

        // A new callback per request with dispatchEveryUpdate off, so only the first result or
        // error of this request is published.
        LocationCallbackImpl locationCallback = new LocationCallbackImpl(context, savedLocationStorage, false);

        // selectWithFlag chooses the selector and, when true, is also passed on as its flag, so
        // selectProviderWithFlag always receives true here.
        if (!locationSettings.selectWithFlag) {
            Boolean useSavedLocation = locationSettings.savedLocationOverride;

            // A null override falls back to the value from defaultSettings before it is passed on
            // as a primitive.
            if (useSavedLocation == null) {
                useSavedLocation = this.defaultSettings.savedLocationOverride;
            }

            provider = selectProvider(context, targetRequestLocationPermissionCode, useSavedLocation);
        } else {
            Boolean useSavedLocation = locationSettings.savedLocationOverride;

            if (useSavedLocation == null) {
                useSavedLocation = this.defaultSettings.savedLocationOverride;
            }

            provider = selectProviderWithFlag(context, targetRequestLocationPermissionCode, useSavedLocation, locationSettings.selectWithFlag);
        }

        // With no provider, the error sent depends on whether any location permission is held, so
        // listeners can tell a missing permission from other causes.
        if (provider == null) {
            if (LocationUtils.hasLocationPermission(context)) {
                locationCallback.onError(new GeolocationError(GeolocationProviders.NO_PROVIDER,
                        "Unable to find a provider for the current conditions",
                        GeolocationErrorId.NO_PROVIDER_ERROR));
            } else {
                locationCallback.onError(new GeolocationError(GeolocationProviders.NO_PROVIDER,
                        "The app doesn't have any location permission",
                        GeolocationErrorId.NO_LOCATION_PERMISSION));
            }
        } else {
            // The settings check and a custom LocationRequest apply only to GPS; a saved-location
            // provider is started as it is.
            if (provider instanceof GpsLocationProvider) {

                applyProviderSettings(locationSettings);

                LocationRequest locationRequest = locationSettings.locationRequest;
                if (locationRequest != null) {
                    ((GpsLocationProvider) provider).setLastRequest(locationRequest);
                }
            }

            // The timer starts before the provider; if a result arrives first, the callback's
            // dispatched flag keeps the later timeout error from being published, though the timer
            // still stops the provider.
            new TimeoutTimer(locationCallback, provider, timeout).start();
            this.provider.start(context, locationCallback);
        }
    }

    /**
     * Sets the GPS provider's settings check: off when useSettingsCheck is null, on when it is
     * true, and when it is false on only for the first such request or once maxAgeMinutes have
     * passed since it was last switched on. It casts the provider field, so it needs a
     * GpsLocationProvider in place before the call.
     */
    public final void applyProviderSettings(@NonNull LocationSettings locationSettings) {
        Boolean useSettingsCheck = locationSettings.useSettingsCheck;
        if (useSettingsCheck == null) {
            ((GpsLocationProvider) provider).setUseSettingsCheck(false);
        } else {
            if (useSettingsCheck) {
                ((GpsLocationProvider) provider).setUseSettingsCheck(true);
            } else {
                // A missing max age defaults to 5 minutes.
                Integer maxAgeMinutes = (Integer) ValueUtils.coalesce(locationSettings.maxAgeMinutes, 5);

                Calendar requestWithMaxAgeTime = Calendar.getInstance();

                requestWithMaxAgeTime.setTimeInMillis(lastRequestTime.getTimeInMillis());
                // For example, a last switch-on at 10:00 with a max age of 5 gives 10:05; a
                // request at 10:06 switches the check on and moves lastRequestTime to 10:06, while
                // one at 10:03 leaves it off.
                requestWithMaxAgeTime.add(Calendar.MINUTE, maxAgeMinutes);

                final Calendar now = Calendar.getInstance();
                if (firstRequest || now.after(requestWithMaxAgeTime)) {
                    firstRequest = false;
                    ((GpsLocationProvider) provider).setUseSettingsCheck(true);
                    lastRequestTime = now;
                } else {
                    ((GpsLocationProvider) provider).setUseSettingsCheck(false);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GeolocationManager{" +
                "savedLocationStorage=" + savedLocationStorage +
                '}';
    }
}
