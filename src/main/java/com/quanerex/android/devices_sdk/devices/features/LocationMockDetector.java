/*
 * Reports whether the device's most accurate last known location came from a mock source,
 * answering with a three-state Boolean. It checks the permission checker first, then asks the
 * location system service for each enabled provider's last fix, and finally picks the mock check
 * that matches the SDK level reported by DeviceInfo.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import app.brivilix.CrashReporter;
import app.events3.PermissionChecker;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;
import com.quanerex.android.mobile_permissions.permissions.Permission;

import java.util.List;

public class LocationMockDetector {

    public final transient Context context;
    public final PermissionChecker permissions;
    public final DeviceInfo deviceInfo;

    public LocationMockDetector(final Context context, PermissionChecker permissions, DeviceInfo deviceInfo) {
        this.context = context;
        this.permissions = permissions;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns null when there is no context, when both location permissions are denied, or when
     * anything throws; false when no enabled provider has a last fix; otherwise the mock flag of
     * the chosen fix.
     */
    public Boolean isLastLocationMock() {
        if (context == null) {
            return null;
        }
        try {
            if (permissions.isDenied(Permission.AccessFineLocation.INSTANCE)
                    && permissions.isDenied(Permission.AccessCoarseLocation.INSTANCE)) {
                return null;
            } else {
                final LocationManager locationManager =
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                final List<String> matchingProviders = locationManager.getProviders(true);
                Location location = null;
                // Keep the most accurate last known location among the enabled providers
                for (final String provider : matchingProviders) {
                    final Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    // A lower getAccuracy value means a tighter estimate: with fixes of 5 and 20,
                    // the one at 5 is kept. Null fixes are skipped, and the first non-null fix is
                    // always taken when nothing is held yet.
                    if (lastKnownLocation != null
                            && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                        location = lastKnownLocation;
                    }
                }
                // From Android S onward the check goes through Location.isMock; older levels use
                // isFromMockProvider.
                return location != null
                        ? deviceInfo.getSdkVersion() >= Build.VERSION_CODES.S
                        ? LocationUtils.isMockLocation(location)
                        : location.isFromMockProvider()
                        : false;
            }
        } catch (final Throwable e) {
            CrashReporter.recordException(new TrackableException("Couldn't get lastKnownLocation", e));
        }
        return null;
    }

    public abstract static class LocationUtils {
        public static boolean isMockLocation(final Location location) {
            return location.isMock();
        }
    }
}
