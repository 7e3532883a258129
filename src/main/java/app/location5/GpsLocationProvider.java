/*
 * Finds the device location through the fused location client and reports it to a
 * LocationListener. start picks a request and asks whether location is available. Then either the
 * settings check or the last known location runs, and a failed or empty last location falls back
 * to the settings check. A passed settings check leads to a one-shot current-location request, and
 * a null result retries once at a higher priority before an error is reported. Every asynchronous
 * listener first checks started, so results that arrive after stop are dropped.
 */
package app.location5;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.model.GeolocationError;
import com.quanerex.android.commons.location.model.GeolocationErrorId;
import com.quanerex.android.commons.location.model.GeolocationProviders;

public class GpsLocationProvider implements LocationProvider {
    /**
     * Used only by resumeUpdates, which registers continuous updates when this is non-null and
     * requestingUpdates is true.
     */
    public LocationRequest updateRequest;
    public final SettingsClient settingsClient;
    /**
     * When true, handleAvailability skips the last-known-location lookup and goes straight to the
     * settings check.
     */
    public boolean useSettingsCheck;
    public final FusedLocationProviderClient fusedClient;
    /**
     * Set by start; most result handlers call it without a null check, so start must run before
     * any of them.
     */
    public LocationListener callback;
    /**
     * When set, start reuses this request instead of building a fresh balanced one.
     */
    public LocationRequest lastRequest = null;
    /**
     * Reset by start; it limits onLastLocation to one high-accuracy retry per start.
     */
    public boolean retried;
    public boolean requestingUpdates;
    /**
     * Set by start and cleared by stop; each task listener checks it so late results are ignored.
     */
    private boolean started;
    /**
     * Owns the cancellation token for getCurrentLocation; stop releases it when no continuous
     * updates are registered.
     */
    public final LocationSession locationSession;
    public final LocationResultCallback internalCallback;
    public final boolean allowRetry;

    /**
     * Receives the continuous updates registered by resumeUpdates and forwards the newest
     * location, tagged GOOGLE, if a listener is set.
     */
    public class LocationResultCallback extends LocationCallback {
        public LocationResultCallback() {
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (callback != null) {
                callback.onLocation(
                    new Geolocation(locationResult.getLastLocation(), GeolocationProviders.GOOGLE));
            }
        }
    }

    public GpsLocationProvider(boolean allowRetry, LocationSession locationSession, SettingsClient settingsClient, FusedLocationProviderClient fusedClient) {
        this.fusedClient = fusedClient;
        this.settingsClient = settingsClient;
        this.locationSession = locationSession;
        this.allowRetry = allowRetry;
        this.internalCallback = new LocationResultCallback();
    }

    public void setLastRequest(LocationRequest locationRequest) {
        this.lastRequest = locationRequest;
    }

    public void setUseSettingsCheck(boolean useSettingsCheck) {
        this.useSettingsCheck = useSettingsCheck;
    }

    @Override
    public void stop() {
        // started is cleared first so any listener still pending sees it and does nothing.
        // Registered updates are removed; otherwise a pending current-location request is
        // cancelled through the session.
        started = false;
        if (requestingUpdates) {
            requestingUpdates = false;
            fusedClient.removeLocationUpdates(internalCallback);
        } else {
            locationSession.release();
        }
    }

    @Override
    public void start(Context context, LocationListener locationListener) {
        // Resets the per-run flags so a restarted provider gets a fresh retry and no leftover
        // update state.
        callback = locationListener;
        retried = false;
        requestingUpdates = false;
        started = true;
        LocationRequest locationRequest =
            lastRequest != null ? lastRequest : createBalancedRequest();
        requestFusedLocation(locationRequest);
    }

    /**
     * First step of every run: both outcomes of the availability query are forwarded with the same
     * request.
     */
    public final void requestFusedLocation(final LocationRequest locationRequest) {
        Task task = fusedClient.getLocationAvailability();
        task.addOnSuccessListener(locationAvailability -> {
            if (started) handleAvailability(locationRequest, (LocationAvailability) locationAvailability);
        });
        task.addOnFailureListener(e -> {
            if (started) onFusedLocationFailure(locationRequest, e);
        });
    }

    public final LocationRequest createBalancedRequest() {
        // One update, 10000 ms interval, 5000 ms fastest interval, priority 102.
        // createHighAccuracyRequest matches it except for priority 100.
        return new LocationRequest().setNumUpdates(1).setFastestInterval(5000L).setInterval(10000L).setPriority(102);
    }

    public final void onFusedLocationFailure(LocationRequest locationRequest, Exception e) {
        // A failed availability query is not reported; the exception is dropped and the flow
        // continues with the settings check for the same request.
        checkSettingsAndLocate(locationRequest);
    }

    public final LocationRequest createHighAccuracyRequest() {
        return new LocationRequest().setNumUpdates(1).setFastestInterval(5000L).setInterval(10000L).setPriority(100);
    }

    public final void checkSettingsAndLocate(final LocationRequest locationRequest) {
        // The settings check is built from the request being attempted, so the later
        // single-location call uses that request's priority.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = builder.build();
        Task task = settingsClient.checkLocationSettings(settingsRequest);
        task.addOnSuccessListener(settingsResponse -> {
            if (started) onSettingsResponse(locationRequest, (LocationSettingsResponse) settingsResponse);
        });
        task.addOnFailureListener(e -> {
            if (started) onSettingsError(e);
        });
    }

    public final void handleUpdate(LocationAvailability locationAvailability, Location location) {
        // An unavailable provider or a missing last location falls back to the settings check with
        // a new balanced request, not the one start chose.
        if (locationAvailability == null
            || !locationAvailability.isLocationAvailable()
            || location == null) {
            checkSettingsAndLocate(createBalancedRequest());
        } else {
            // A usable last location is delivered straight away, and continuous updates are then
            // registered if configured.
            callback.onLocation(new Geolocation(location, GeolocationProviders.GOOGLE));
            resumeUpdates();
        }
    }

    public final void requestSingleLocation(LocationRequest locationRequest) {
        // Restarting cancels any earlier pending request's token, so only the newest
        // getCurrentLocation can still complete.
        locationSession.restart();
        Task task = fusedClient.getCurrentLocation(locationRequest.getPriority(), locationSession.getResult());
        task.addOnSuccessListener(location -> {
            if (started) onLastLocation((Location) location);
        });
        task.addOnFailureListener(e -> {
            if (started) onLocationError(e);
        });
    }

    public final void resumeUpdates() {
        if (requestingUpdates && updateRequest != null) {
            // Updates arrive on the main looper, so LocationResultCallback runs on the main
            // thread.
            fusedClient.requestLocationUpdates(updateRequest, internalCallback, Looper.getMainLooper());
        }
    }

    public final void onSettingsResponse(
        LocationRequest locationRequest, LocationSettingsResponse settingsResponse) {
        // With continuous updates configured, a passed settings check registers them instead of
        // asking for a single location.
        if (requestingUpdates) {
            resumeUpdates();
        } else {
            requestSingleLocation(locationRequest);
        }
    }

    /**
     * Any settings-check failure is reported as GPS_DISABLED with the exception's cause in the
     * message.
     */
    public final void onSettingsError(Exception e) {
        callback.onError(new GeolocationError(
            GeolocationProviders.GOOGLE,
            "Settings error: " + e.getCause(),
            GeolocationErrorId.GPS_DISABLED,
            e));
    }

    public final void onLastLocation(Location location) {
        // Example with allowRetry true: the first null sets retried and rechecks settings with
        // priority 100. A second null then reports NO_LOCATION.
        if (location == null) {
            // Retry once with a high accuracy request before reporting the failure
            if (allowRetry && !retried) {
                retried = true;
                checkSettingsAndLocate(createHighAccuracyRequest());
            } else {
                callback.onError(new GeolocationError(
                    GeolocationProviders.GOOGLE,
                    "Error obtaining location",
                    GeolocationErrorId.NO_LOCATION));
            }
        } else {
            callback.onLocation(new Geolocation(location, GeolocationProviders.GOOGLE));
        }
    }

    public final void onLocationError(Exception e) {
        // A failed current-location task is reported immediately as NO_LOCATION, without the retry
        // that a null result gets.
        callback.onError(new GeolocationError(
            GeolocationProviders.GOOGLE,
            "Error obtaining location",
            GeolocationErrorId.NO_LOCATION,
            e));
    }

    /**
     * Carries the earlier availability result along so handleUpdate can judge it together with the
     * last location.
     */
    public final void requestLastLocation(LocationAvailability locationAvailability) {
        Task task = fusedClient.getLastLocation();
        task.addOnSuccessListener(location -> {
            if (started) onLocationUpdate(locationAvailability, (Location) location);
        });
        task.addOnFailureListener(e -> {
            if (started) onAvailabilityFailure(e);
        });
    }

    public final void onLocationUpdate(LocationAvailability locationAvailability, Location location) {
        handleUpdate(locationAvailability, location);
    }

    public final void onAvailabilityFailure(Exception e) {
        // Falls back to a balanced request rather than the request start chose.
        checkSettingsAndLocate(createBalancedRequest());
    }

    /**
     * Second step after the availability query; which branch runs depends only on
     * useSettingsCheck.
     */
    public final void handleAvailability(
        LocationRequest locationRequest, LocationAvailability locationAvailability) {
        if (useSettingsCheck) {
            checkSettingsAndLocate(locationRequest);
        } else {
            requestLastLocation(locationAvailability);
        }
    }

    @Override
    public String toString() {
        return "GpsLocationProvider{"
            + "fuseLocationProviderClient="
            + fusedClient
            + ", locationCallback="
            + callback
            + '}';
    }
}
