/*
 * Serializable holder for one tracking event: its type, category, action, label, title, path,
 * value and interaction flag, plus a tracker key, a user ID and custom dimensions keyed by T.
 */
package com.quanerex.android.analytics;

import com.quanerex.android.commons.serialization.annotations.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Model
public class TrackDTO<T> implements Serializable {
    private String type;
    private String category;
    private String action;
    private String label;
    private String title;
    private String path;
    private Integer value;
    private Boolean nonInteraction;

    @SerializedName("trackerKey")
    private String trackerKey;

    @SerializedName("userID")
    private String userID;

    @SerializedName("customDimensions")
    private final Map<T, String> customDimensions;

    public TrackDTO() {
        // The map starts empty rather than null, so callers can add entries at once.
        this.customDimensions = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so changes made through it go into this event.
     */
    public final Map<T, String> getCustomDimensions() {
        return this.customDimensions;
    }

    public final String getType() {
        return this.type;
    }

}
