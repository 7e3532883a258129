package com.quanerex.android.flox.engine.event_data_models;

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
    ERROR
}
