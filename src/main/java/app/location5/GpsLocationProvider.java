package app.location5;

import R6.c_2;
import R6.f_2;
import R6.h_2;
import R6.i_2;
import R6.m_2;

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

/**
 * Fused location provider: checks availability, optionally verifies settings, then fetches one
 * location, retrying once at high accuracy if allowed.
 */
public class GpsLocationProvider implements LocationProvider {
    public LocationRequest updateRequest;
    public final m_2 settingsClient;
    public boolean useSettingsCheck;
    public final c_2 fusedClient;
    public LocationListener callback;
    public LocationRequest lastRequest = null;
    public boolean retried;
    public boolean requestingUpdates;
    public final LocationSession locationSession;
    public final LocationResultCallback internalCallback;
    public final boolean allowRetry;

    public class LocationResultCallback extends f_2 {
        public LocationResultCallback() {
        }

        @Override
        public void b(LocationResult locationResult) {
            if (callback != null) {
                callback.onLocation(
                    new Geolocation(locationResult.c(), GeolocationProviders.GOOGLE));
            }
        }
    }

    public GpsLocationProvider(boolean allowRetry, LocationSession locationSession, m_2 settingsClient, c_2 fusedClient) {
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
        if (requestingUpdates) {
            requestingUpdates = false;
            fusedClient.b(internalCallback);
        } else {
            locationSession.release();
        }
    }

    @Override
    public void start(Context context, LocationListener locationListener) {
        // Resets retry and update state so each start gets a fresh single retry.
        callback = locationListener;
        retried = false;
        requestingUpdates = false;
        // A request set via setLastRequest takes precedence over the default balanced one.
        LocationRequest locationRequest =
            lastRequest != null ? lastRequest : createBalancedRequest();
        requestFusedLocation(locationRequest);
    }

    public final void requestFusedLocation(final LocationRequest locationRequest) {
        Task task = fusedClient.k();
        // On success the same request is carried into the availability handling; on failure it
        // falls back to the settings check.
        task.h(locationAvailability -> handleAvailability(locationRequest, (LocationAvailability) locationAvailability));
        task.e(e -> onFusedLocationFailure(locationRequest, e));
    }

    public final LocationRequest createBalancedRequest() {
        // Balanced request with 5000 ms and 10000 ms intervals and priority 102;
        // createHighAccuracyRequest differs only in priority 100.
        return new LocationRequest().d0(1).b0(5000L).Y(10000L).p0(102);
    }

    public final void onFusedLocationFailure(LocationRequest locationRequest, Exception e) {
        checkSettingsAndLocate(locationRequest);
    }

    public final LocationRequest createHighAccuracyRequest() {
        return new LocationRequest().d0(1).b0(5000L).Y(10000L).p0(100);
    }

    public final void checkSettingsAndLocate(final LocationRequest locationRequest) {
        h_2.a_2 builder = new h_2.a_2().a(locationRequest);
        h_2 settingsRequest = builder.b();
        Task task = settingsClient.d(settingsRequest);
        task.h(settingsResponse -> onSettingsResponse(locationRequest, (i_2) settingsResponse));
        task.e(this::onSettingsError);
    }

    public final void handleUpdate(LocationAvailability locationAvailability, Location location) {
        // Missing availability, unavailable location or a null last location all fall back to a
        // settings check with a balanced request.
        if (locationAvailability == null
            || !locationAvailability.c()
            || location == null) {
            checkSettingsAndLocate(createBalancedRequest());
        } else {
            // Assumes start has set callback; a null listener would throw here.
            callback.onLocation(new Geolocation(location, GeolocationProviders.GOOGLE));
            resumeUpdates();
        }
    }

    public final void requestSingleLocation(LocationRequest locationRequest) {
        // Restarts the session so any earlier pending request is cancelled before this one.
        locationSession.restart();
        Task task = fusedClient.j(locationRequest.N(), locationSession.getResult());
        task.h(location -> onLastLocation((Location) location));
        task.e(this::onLocationError);
    }

    public final void resumeUpdates() {
        // Does nothing unless updates are flagged active and an update request exists.
        if (requestingUpdates && updateRequest != null) {
            fusedClient.c(updateRequest, internalCallback, Looper.getMainLooper());
        }
    }

    public final void onSettingsResponse(
        LocationRequest locationRequest, i_2 settingsResponse) {
        // When updates are active the settings result resumes them instead of issuing a one-off
        // request.
        if (requestingUpdates) {
            resumeUpdates();
        } else {
            requestSingleLocation(locationRequest);
        }
    }

    public final void onSettingsError(Exception e) {
        callback.onError(new GeolocationError(
            GeolocationProviders.GOOGLE,
            "Settings error: " + e.getCause(),
            GeolocationErrorId.GPS_DISABLED,
            e));
    }

    /**
     * A null location triggers at most one high-accuracy retry per start when allowRetry is set;
     * after that an error is reported.
     */
    public final void onLastLocation(Location location) {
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
        callback.onError(new GeolocationError(
            GeolocationProviders.GOOGLE,
            "Error obtaining location",
            GeolocationErrorId.NO_LOCATION,
            e));
    }

    /**
     * Passes the availability along so handleUpdate can judge the last known location against it.
     */
    public final void requestLastLocation(LocationAvailability locationAvailability) {
        Task task = fusedClient.i();
        task.h(location -> onLocationUpdate(locationAvailability, (Location) location));
        task.e(this::onAvailabilityFailure);
    }

    public final void onLocationUpdate(LocationAvailability locationAvailability, Location location) {
        handleUpdate(locationAvailability, location);
    }

    public final void onAvailabilityFailure(Exception e) {
        checkSettingsAndLocate(createBalancedRequest());
    }

    public final void handleAvailability(
        LocationRequest locationRequest, LocationAvailability locationAvailability) {
        // With the settings check enabled the last known location is skipped and a fresh request
        // is made.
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
