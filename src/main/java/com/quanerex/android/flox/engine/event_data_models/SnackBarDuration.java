package com.quanerex.android.flox.engine.event_data_models;

import com.google.gson.annotations.SerializedName;

/**
 * How long a snackbar event keeps its snackbar on screen.
 */
public enum SnackBarDuration {
    @SerializedName("short")
    SHORT,
    @SerializedName("normal")
    NORMAL,
    @SerializedName("long")
    LONG,
    @SerializedName("infinite")
    INFINITE
}
