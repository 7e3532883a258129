/*
 * Fallback device-data provider, kept as a lazily created process-wide singleton. Each method
 * records a TrackableException with CrashReporter, then returns a placeholder, null or nothing.
 * requestSignature still calls its callback at once on the caller's thread with a fixed
 * placeholder, so callers waiting on it continue.
 */
package com.quanerex.android.authentication;

import android.content.Context;

import app.brivilix.CrashReporter;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.brivilix.TrackableException;

public class DeviceDataSource {

    /**
     * Public and non-final, so any code can assign it; getInstance creates one only while it is
     * null.
     */
    public static DeviceDataSource instance;

    public static DeviceDataSource getInstance() {
        // Locking on the class keeps two threads from each creating an instance on first use.
        synchronized (DeviceDataSource.class) {
            if (instance == null) {
                instance = new DeviceDataSource();
            }

            return instance;
        }
    }

    public String getDeviceProfileId() {
        CrashReporter.recordException(new TrackableException("No data source is available for getting the device profile id"));
        return "invalid_device_profile_id";
    }

    public JsonObject getDeviceProfile(Context context) {
        CrashReporter.recordException(new TrackableException("No data source is available for getting the device profile"));
        return null;
    }

    public String getDeviceId() {
        CrashReporter.recordException(new TrackableException("No data source is available for getting the device Id"));
        return null;
    }

    /**
     * The value is discarded after the report.
     */
    public void setDeviceId(String deviceId) {
        CrashReporter.recordException(new TrackableException("No data source is available for getting the device Id"));
    }

    public void requestSignature(Context context, SignatureCallback callback) {
        CrashReporter.recordException(new TrackableException("No data source is available for getting the device signature"));
        callback.onSignatureReady("no_authentication_source_available");
    }
}
