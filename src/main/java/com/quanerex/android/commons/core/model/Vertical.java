package com.quanerex.android.commons.core.model;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * All possible verticals ids.
 */

@Model
public enum Vertical {

    /**
     * Unknown vertical.
     */
    VERTICAL_TYPE_UNKNOWN(null),
    /**
     * Core vertical.
     */
    @SerializedName("CORE")
    VERTICAL_TYPE_CORE("CORE"),
    /**
     * Services vertical.
     */
    @SerializedName("SRV")
    VERTICAL_TYPE_SERVICE("SRV"),
    /**
     * Motors vertical.
     */
    @SerializedName("MOT")
    VERTICAL_TYPE_MOTORS("MOT"),
    /**
     * Real estate vertical.
     */
    @SerializedName("RES")
    VERTICAL_TYPE_ESTATE("RES");

    private final String id;

    Vertical(final String id) {
        this.id = id;
    }

    /**
     * Gets a vertical given an id.
     * @param id The vertical id.
     * @return The id instance, or Unknown if it doesn't exist.
     */
    public static Vertical get(final String id) {
        // Linear scan of five values; a null or unmatched id returns VERTICAL_TYPE_UNKNOWN, never
        // null.
        for (final Vertical vertical : Vertical.values()) {
            if (vertical.id != null && vertical.id.equals(id)) {
                return vertical;
            }
        }
        return VERTICAL_TYPE_UNKNOWN;
    }

    /**
     * Gets the id of a vertical.
     * @return The id of the vertical.
     */
    public String getId() {
        // Null for VERTICAL_TYPE_UNKNOWN.
        return id;
    }
}
