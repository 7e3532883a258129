/*
 * Hands out Google Play services location clients for a context, the fused location client and the
 * settings client, each from a direct call to LocationServices with no caching.
 */
package app.context;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

/**
 * The Play services location clients for a context.
 */
public final class ContextHelper {
    /**
     * Static helper only; never instantiated.
     */
    private ContextHelper() {
    }

    public static FusedLocationProviderClient getLocationClient(Context context) {
        return LocationServices.getFusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return LocationServices.getSettingsClient(context);
    }
}
