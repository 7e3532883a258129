package com.quanerex.android.jaltebex.message.type

import java.util.Locale

/**
 * Colour of an Andes message by what it tells.
 */
enum class AndesMessageType {
    NEUTRAL,
    SUCCESS,
    WARNING,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NEUTRAL.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMessageType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NEUTRAL

        @JvmStatic
        fun a(value: String?): AndesMessageType = fromString(value)

        operator fun get(value: String?): AndesMessageType = fromString(value)
    }
}
