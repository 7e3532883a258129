package com.quanerex.android.jaltebex.thumbnail.hierarchy

import java.util.Locale

/**
 * Fill of an Andes thumbnail.
 */
enum class AndesThumbnailHierarchy {
    DEFAULT,
    LOUD,
    QUIET;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give DEFAULT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: DEFAULT

        @JvmStatic
        fun a(value: String?): AndesThumbnailHierarchy = fromString(value)

        operator fun get(value: String?): AndesThumbnailHierarchy = fromString(value)
    }
}
