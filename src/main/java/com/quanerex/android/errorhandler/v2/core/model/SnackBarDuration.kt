package com.quanerex.android.errorhandler.v2.core.model

/**
 * Only the intended length is named here; the mapping to real snackbar durations happens
 * elsewhere.
 */
enum class SnackBarDuration {
    /**
     * Indicates that the snackbar should use the short duration.
     */
    SHORT,

    /**
     * Indicates that the snackbar should use the normal duration.
     */
    NORMAL,

    /**
     * Indicates that the snackbar should use the long duration.
     */
    LONG,

    /**
     * Indicates that the snackbar should use the infinite duration.
     */
    INFINITE
}
