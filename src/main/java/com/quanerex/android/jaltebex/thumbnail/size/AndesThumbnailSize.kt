package com.quanerex.android.jaltebex.thumbnail.size

import java.util.Locale

/**
 * Side of an Andes thumbnail, in dp.
 */
enum class AndesThumbnailSize {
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
         * Reads a value by its name, ignoring case; unknown names give SIZE_48.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIZE_48

        @JvmStatic
        fun a(value: String?): AndesThumbnailSize = fromString(value)

        operator fun get(value: String?): AndesThumbnailSize = fromString(value)
    }
}
