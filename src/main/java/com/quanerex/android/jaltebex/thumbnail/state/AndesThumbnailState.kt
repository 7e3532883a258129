package com.quanerex.android.jaltebex.thumbnail.state

import java.util.Locale

/**
 * Whether an Andes thumbnail shows as enabled.
 */
enum class AndesThumbnailState {
    ENABLED,
    DISABLED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give ENABLED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailState =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: ENABLED

        @JvmStatic
        fun a(value: String?): AndesThumbnailState = fromString(value)

        operator fun get(value: String?): AndesThumbnailState = fromString(value)
    }
}
