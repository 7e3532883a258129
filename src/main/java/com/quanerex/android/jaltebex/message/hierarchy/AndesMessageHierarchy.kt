package com.quanerex.android.jaltebex.message.hierarchy

import java.util.Locale

/**
 * Fill of an Andes message: LOUD is solid, QUIET pale.
 */
enum class AndesMessageHierarchy {
    LOUD,
    QUIET;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LOUD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMessageHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LOUD

        @JvmStatic
        fun a(value: String?): AndesMessageHierarchy = fromString(value)

        operator fun get(value: String?): AndesMessageHierarchy = fromString(value)
    }
}
