package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration;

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
    INFINITE;

    /**
     * Used when the event names none.
     */
    public static SnackBarDuration getDefault() {
        return NORMAL;
    }

    /**
     * The design-system value of the same name.
     */
    public AndesSnackbarDuration getValue() {
        return AndesSnackbarDuration.valueOf(name());
    }
}
