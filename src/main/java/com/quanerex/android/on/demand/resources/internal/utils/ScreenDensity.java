package com.quanerex.android.on.demand.resources.internal.utils;

import android.content.res.Resources;

import java.util.Locale;

import layouts.LayoutIds;

/**
 * Screen densities defined by Android.
 */
public enum ScreenDensity {

    /**
     * Low level.
     */
    LDPI(ScreenDensity.DENSITY_L),

    /**
     * Medium level.
     */
    MDPI(ScreenDensity.DENSITY_M),

    /**
     * High level.
     */
    HDPI(ScreenDensity.DENSITY_H),

    /**
     * Extra high level.
     */
    XHDPI(ScreenDensity.DENSITY_XH),

    /**
     * Extra extra high level.
     */
    XXHDPI(ScreenDensity.DENSITY_XXH),

    /**
     * Extra extra extra high level.
     */
    XXXHDPI(ScreenDensity.DENSITY_XXXH);

    /**
     * Matches {@link ScreenDensity#HDPI}.
     */
    private static final int MATCH_HDPI = 2;

    /**
     * Matches {@link ScreenDensity#XHDPI}.
     */
    private static final int MATCH_XHDPI = 3;

    /**
     * Matches {@link ScreenDensity#XXHDPI}.
     */
    private static final int MATCH_XXHDPI = 4;

    /**
     * Matches {@link ScreenDensity#XXXHDPI}.
     */
    private static final int MATCH_XXXHDPI = 5;

    /**
     * Matches {@link ScreenDensity#MDPI}.
     */
    private static final int MATCH_MDPI = 1;

    /**
     * Represents low level dpi.
     */
    private static final int DENSITY_L = 120;

    /**
     * Represents medium level dpi.
     */
    private static final int DENSITY_M = 160;

    /**
     * Represents high level dpi.
     */
    private static final int DENSITY_H = 240;

    /**
     * Represents extra high level dpi.
     */
    private static final int DENSITY_XH = 320;

    /**
     * Represents extra extra high level dpi.
     */
    private static final int DENSITY_XXH = 480;

    /**
     * Represents extra extra extra high level dpi.
     */
    private static final int DENSITY_XXXH = 640;

    /**
     * Lowest display density mapped to {@link ScreenDensity#HDPI}.
     */
    private static final float THRESHOLD_HDPI = 1.5f;

    /**
     * Lowest display density mapped to {@link ScreenDensity#XHDPI}.
     */
    private static final float THRESHOLD_XHDPI = 2.f;

    /**
     * Lowest display density mapped to {@link ScreenDensity#XXHDPI}.
     */
    private static final float THRESHOLD_XXHDPI = 3.f;

    /**
     * Lowest display density mapped to {@link ScreenDensity#XXXHDPI}.
     */
    private static final float THRESHOLD_XXXHDPI = 3.5f;

    /**
     * Lowest display density mapped to {@link ScreenDensity#MDPI}.
     */
    private static final float THRESHOLD_MDPI = 1.f;

    /**
     * Represents the integer for this density.
     */
    private int density;

    /**
     * Current screen density.
     */
    private static ScreenDensity current;

    /**
     * Constructor of screen density.
     *
     * @param deviceDensity value.
     */
    ScreenDensity(int deviceDensity) {
        density = deviceDensity;
    }

    /**
     * Returns current's device density.
     *
     * @return current density.
     */
    public static ScreenDensity current() {
        // Nothing is computed lazily here; callers must run initialize first or this throws.
        if (current == null) {
            throw new IllegalStateException(
                "Trying to get current screen density without initializing it"
            );
        }
        return current;
    }

    /**
     * Initialize ScreenDensity with reference to Resources.
     *
     * @param resources the Android native resource.
     */
    @SuppressWarnings("SameParameterValue")
    public static void initialize(final Resources resources) {
        try {
            // The integer resource is matched by value, so codes outside 1 to 5 fall through to
            // LDPI instead of failing.
            int layoutId = resources.getInteger(LayoutIds.layoutId);
            switch (layoutId) {
                case MATCH_MDPI:
                    current = MDPI;
                    break;
                case MATCH_HDPI:
                    current = HDPI;
                    break;
                case MATCH_XHDPI:
                    current = XHDPI;
                    break;
                case MATCH_XXHDPI:
                    current = XXHDPI;
                    break;
                case MATCH_XXXHDPI:
                    current = XXXHDPI;
                    break;
                default:
                    current = LDPI;
            }
        } catch (final Exception e) {
            // Runs only when reading the resource throws. Each threshold is an inclusive lower
            // bound checked from highest to lowest. Example: density 2.625 is below 3.0 and at
            // least 2.0, so it maps to XHDPI.
            final float density = resources.getDisplayMetrics().density;
            if (density >= THRESHOLD_XXXHDPI) {
                current = ScreenDensity.XXXHDPI;
            } else if (density >= THRESHOLD_XXHDPI) {
                current = ScreenDensity.XXHDPI;
            } else if (density >= THRESHOLD_XHDPI) {
                current = ScreenDensity.XHDPI;
            } else if (density >= THRESHOLD_HDPI) {
                current = ScreenDensity.HDPI;
            } else if (density >= THRESHOLD_MDPI) {
                current = ScreenDensity.MDPI;
            } else {
                current = ScreenDensity.LDPI;
            }
        }
    }

    /**
     * Get current density as string.
     *
     * @return current density as string.
     */
    public String asString() {
        // Example: XXHDPI gives "xxhdpi". This string is the density segment of image compound
        // names.
        return this.toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Get current density as int.
     *
     * @return current density as int.
     */
    public int getDensity() {
        return this.density;
    }
}
