package com.quanerex.android.on.demand.resources.internal.utils;

import java.util.Locale;

/**
 * Helper for obtaining the Locale.
 * Uses the {@link LocaleSource} if one is set, otherwise the default locale of the device.
 */
public abstract class LocaleHelper {

    /**
     * Source of the locale.
     */
    public interface LocaleSource {

        /**
         * Obtains the locale.
         *
         * @return the locale.
         */
        Locale getLocale();
    }

    /**
     * Locale source.
     */
    @SuppressWarnings("checkstyle:VisibilityModifier")
    public static LocaleSource provider;

    /**
     * Returns the locale from the source, or the default one if unset or failing.
     *
     * @return the locale.
     */
    public static Locale getLocale() {

        try {
            // Failures thrown by the provider are caught and fall back to the device default, so
            // callers never see a provider exception.
            return provider != null ? provider.getLocale() : Locale.getDefault();
        } catch (final Throwable e) {
            return Locale.getDefault();
        }
    }

    /**
     * Returns the locale as string.
     *
     * @return the locale string.
     */
    public static String getLocaleString() {
        // Example: Spanish for Argentina gives "es_AR". Resource compound names then lower-case
        // this value.
        return getLocale().toString();
    }

    /**
     * Sets the locale source.
     *
     * @param source the locale source.
     */
    public static void setProvider(final LocaleSource source) {
        provider = source;
    }
}
