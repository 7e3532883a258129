/*
 * Maps a flow's orientation names (user, portrait, landscape) to ActivityInfo constants, and
 * configure requests the chosen one on an activity.
 */
package com.quanerex.android.flox.engine.flox_models;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Orientation a flow asks of the activities that show it.
 */
public enum ScreenOrientation {
    @SerializedName("user")
    USER(ActivityInfo.SCREEN_ORIENTATION_USER),
    @SerializedName("portrait")
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    @SerializedName("landscape")
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    private final int value;

    ScreenOrientation(int value) {
        this.value = value;
    }

    public void configure(Activity activity) {
        // A null activity is skipped, and the call then has no effect.
        if (activity != null) {
            activity.setRequestedOrientation(value);
        }
    }
}
