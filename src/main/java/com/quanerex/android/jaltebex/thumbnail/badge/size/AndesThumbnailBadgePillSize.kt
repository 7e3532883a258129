package com.quanerex.android.jaltebex.thumbnail.badge.size

import java.util.Locale

/**
 * Side of the thumbnail an Andes pill badge sits on, in dp.
 */
enum class AndesThumbnailBadgePillSize {
    SIZE_24,
    SIZE_32,
    SIZE_40,
    SIZE_48,
    SIZE_56,
    SIZE_64,
    SIZE_72,
    SIZE_80;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give SIZE_64.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailBadgePillSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIZE_64

        @JvmStatic
        fun a(value: String?): AndesThumbnailBadgePillSize = fromString(value)

        operator fun get(value: String?): AndesThumbnailBadgePillSize = fromString(value)
    }
}
