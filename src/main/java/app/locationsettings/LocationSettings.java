/*
 * The builder's public fields are copied into the final fields of a new settings object when build
 * runs, so later reassigning a builder field does not affect settings already built. The Boolean
 * and Integer fields start null, meaning unset; selectWithFlag is a primitive, so it starts false
 * and cannot be unset.
 */
package app.locationsettings;

import com.google.android.gms.location.LocationRequest;

/**
 * One location request's settings for the geolocation manager; a null field falls back to the
 * manager's defaults.
 */
public final class LocationSettings {
    public final LocationRequest locationRequest;
    /**
     * Null when withSavedLocation was never called, which differs from an explicit false.
     */
    public final Boolean savedLocationOverride;
    public final Boolean useSettingsCheck;
    public final Integer maxAgeMinutes;
    public final boolean selectWithFlag;

    public LocationSettings(LocationSettingsBuilder builder) {
        locationRequest = builder.locationRequest;
        savedLocationOverride = builder.savedLocationOverride;
        useSettingsCheck = builder.useSettingsCheck;
        maxAgeMinutes = builder.maxAgeMinutes;
        selectWithFlag = builder.selectWithFlag;
    }

    public static final class LocationSettingsBuilder {
        public LocationRequest locationRequest;
        public Boolean savedLocationOverride;
        public Boolean useSettingsCheck;
        public Integer maxAgeMinutes;
        public boolean selectWithFlag;

        /**
         * Only this value and useSettingsCheck have fluent setters; locationRequest, maxAgeMinutes
         * and selectWithFlag are set by assigning the builder's fields directly.
         */
        public LocationSettingsBuilder withSavedLocation(boolean useSavedLocation) {
            savedLocationOverride = useSavedLocation;
            return this;
        }

        public LocationSettingsBuilder withSettingsCheck(boolean settingsCheck) {
            useSettingsCheck = settingsCheck;
            return this;
        }

        public LocationSettings build() {
            return new LocationSettings(this);
        }
    }
}
