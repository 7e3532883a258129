package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType;

import com.google.gson.annotations.SerializedName;

/**
 * The look of a snackbar event's snackbar.
 */
public enum SnackBarStyle {
    @SerializedName("neutral")
    NEUTRAL,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("error")
    ERROR;

    /**
     * Used when the event names none.
     */
    public static SnackBarStyle getDefault() {
        return NEUTRAL;
    }

    /**
     * The design-system value of the same name.
     */
    public AndesSnackbarType getValue() {
        return AndesSnackbarType.valueOf(name());
    }
}
