package com.quanerex.android.flox.engine.flox_models;

import com.google.gson.annotations.SerializedName;

/**
 * What the navigation button of a header does.
 */
public enum NavigationBehavior {
    @SerializedName("back")
    BACK,
    @SerializedName("close")
    CLOSE,
    @SerializedName("navigation")
    NAVIGATION,
    @SerializedName("none")
    NONE;

    /**
     * The name of the action the behavior asks of the action bar.
     */
    public String getValue() {
        return name();
    }

    public static NavigationBehavior getDefault() {
        return BACK;
    }
}
