package com.quanerex.android.jaltebex.snackbar.type

import java.util.Locale

/**
 * Colour of an AndesSnackbar by what it tells.
 */
enum class AndesSnackbarType {
    NEUTRAL,
    SUCCESS,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NEUTRAL.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSnackbarType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NEUTRAL

        @JvmStatic
        fun a(value: String?): AndesSnackbarType = fromString(value)

        operator fun get(value: String?): AndesSnackbarType = fromString(value)
    }
}
