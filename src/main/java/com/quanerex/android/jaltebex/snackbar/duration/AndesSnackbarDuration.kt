package com.quanerex.android.jaltebex.snackbar.duration

import java.util.Locale

/**
 * How long an AndesSnackbar stays on screen, in milliseconds; INFINITE stays until dismissed.
 */
enum class AndesSnackbarDuration(val milliseconds: Int) {
    SHORT(3000),
    NORMAL(6000),
    LONG(10000),
    INFINITE(-2);

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NORMAL.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSnackbarDuration =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NORMAL

        @JvmStatic
        fun a(value: String?): AndesSnackbarDuration = fromString(value)

        operator fun get(value: String?): AndesSnackbarDuration = fromString(value)
    }
}
