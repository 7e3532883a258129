/*
 * Immutable bundle of settings for a GATracker: two dimension indexes, a custom dimension map, a
 * key map, the app name and the tracking level, all fixed once by the single constructor.
 */
package com.quanerex.android.analytics;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Map;

@Model
public class GATrackerInitializerDTO {
    private final Map<Integer, String> customDimensions;
    private final GATracker.ConfigurationInterface configurationInterface;
    private final Map<String, String> keysMap;
    private final int nicknameDimension;
    private final int userIdDimension;
    private final String appName;
    private final GATracker.TrackingLevel trackingLevel;

    public GATrackerInitializerDTO(int dimensionUI, int nicknameDimension, Map<Integer, String> customDimensions, GATracker.ConfigurationInterface configurationIF, Map<String, String> keysMap, String appName, GATracker.TrackingLevel trackingLevel) {
        // The first int argument, dimensionUI, becomes userIdDimension and the second becomes
        // nicknameDimension, so callers must not swap the two.
        this.userIdDimension = dimensionUI;
        this.nicknameDimension = nicknameDimension;
        // Both maps are kept as the caller's own instances, so later changes by the caller show
        // through here.
        this.customDimensions = customDimensions;
        this.configurationInterface = configurationIF;
        this.keysMap = keysMap;
        this.appName = appName;
        this.trackingLevel = trackingLevel;
    }

}
