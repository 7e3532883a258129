package com.quanerex.android.jaltebex.list.type

import java.util.Locale

/**
 * What the rows of an AndesList show at their end.
 */
enum class AndesListType {
    SIMPLE,
    CHEVRON,
    CHECK_BOX,
    RADIO_BUTTON;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give SIMPLE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesListType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIMPLE

        @JvmStatic
        fun a(value: String?): AndesListType = fromString(value)

        operator fun get(value: String?): AndesListType = fromString(value)
    }
}
