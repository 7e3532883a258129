package com.quanerex.android.jaltebex.thumbnail.badge.size

import java.util.Locale

/**
 * Side of the thumbnail an Andes dot badge sits on, in dp.
 */
enum class AndesThumbnailBadgeDotSize {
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
         * Reads a value by its name, ignoring case; unknown names give SIZE_24.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailBadgeDotSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIZE_24

        @JvmStatic
        fun a(value: String?): AndesThumbnailBadgeDotSize = fromString(value)

        operator fun get(value: String?): AndesThumbnailBadgeDotSize = fromString(value)
    }
}
