package com.quanerex.android.jaltebex.thumbnail.type

import java.util.Locale

/**
 * What an Andes thumbnail shows and its shape.
 */
enum class AndesThumbnailType {
    ICON,
    IMAGE_CIRCLE,
    IMAGE_SQUARE,
    EMPTY;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give ICON.
         */
        @JvmStatic
        fun fromString(value: String?): AndesThumbnailType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: ICON

        @JvmStatic
        fun a(value: String?): AndesThumbnailType = fromString(value)

        operator fun get(value: String?): AndesThumbnailType = fromString(value)
    }
}
