package com.quanerex.android.melidata.catalog;

/**
 * Defines the level to which MELIDATA events will be checked against the Melidata catalog.
 * <p/>
 * WARN A warning message will be printed locally for invalid events.
 * OFF  No checks will be executed.
 */
public enum CatalogCheckLevel {
    WARN,
    OFF;

    /**
     * Maps a level name to a CatalogCheckLevel.
     *
     * @param levelName A String name of a check option.
     * @return the CatalogCheckLevel equivalent to the provided String, WARN if it is null or unknown.
     */
    public static CatalogCheckLevel fromString(String levelName) {
        CatalogCheckLevel level;

        try {
            level = levelName != null ? valueOf(levelName.toUpperCase()) : WARN;
        } catch (IllegalArgumentException e) {
            level = WARN;
        }

        return level;
    }
}
