package app.availability;

import android.content.Context;

/**
 * Availability interface is responsible for defining if the given implementation is available.
 */
public interface Availability {

    /**
     * Checks if the current device is available
     *
     * @param context the current context
     * @return true if the device meets all the requirements
     */
    boolean isAvailable(final Context context);

    /**
     * Checks if the current device is supported
     *
     * @param context the current context
     * @return true if the device is supported
     */
    boolean isSupported(final Context context);

    /**
     * Checks if the feature is enabled
     *
     * @param context the current context
     * @return true if enabled
     */
    boolean isEnabled(final Context context);

    /**
     * Checks if the current device is configured
     *
     * @param context the current context
     * @return true if the device is configured
     */
    boolean isConfigured(final Context context);
}
