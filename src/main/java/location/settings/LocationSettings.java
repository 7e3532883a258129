/*
 * Holds location options built with the nested Builder. Callers fill the builder, then build
 * passes it to the constructor, which copies each value through its getter. Only showDialog and
 * highAccuracy have fluent setters; the request, interval and alwaysOn are public builder fields
 * assigned directly.
 */
package location.settings;

import com.google.android.gms.location.LocationRequest;

public final class LocationSettings {

    public final LocationRequest locationRequest;
    public final Boolean showDialog;
    public final Boolean highAccuracy;
    public final Integer interval;
    public final Boolean alwaysOn;

    /**
     * Values are read once, so later builder changes do not reach this instance; the
     * LocationRequest reference itself is shared.
     */
    public LocationSettings(Builder builder) {
        this.highAccuracy = builder.getHighAccuracy();
        this.alwaysOn = builder.getAlwaysOn();
        this.interval = builder.getInterval();
        this.locationRequest = builder.getLocationRequest();
        this.showDialog = builder.getShowDialog();
    }

    public static final class Builder {
        public LocationRequest locationRequest;
        /**
         * Defaults to false, while the other fields default to null; the constructor copies nulls
         * unchanged.
         */
        public Boolean showDialog = false;
        public Boolean highAccuracy;
        public Boolean alwaysOn;
        public Integer interval;

        /**
         * Each call makes a new instance from the current values, so one builder can yield
         * several.
         */
        public final LocationSettings build() {
            return new LocationSettings(this);
        }

        public final LocationRequest getLocationRequest() {
            return locationRequest;
        }

        public final Boolean getShowDialog() {
            return showDialog;
        }

        /**
         * The primitive parameter is autoboxed, so this setter never stores null.
         */
        public final Builder setShowDialog(final boolean dialogWillBeShown) {
            this.showDialog = dialogWillBeShown;
            return this;
        }

        public final Boolean getAlwaysOn() {
            return alwaysOn;
        }

        public final Integer getInterval() {
            return interval;
        }

        public final Boolean getHighAccuracy() {
            return highAccuracy;
        }

        public final Builder setHighAccuracy(final boolean highAccuracyEnabled) {
            this.highAccuracy = highAccuracyEnabled;
            return this;
        }
    }
}
