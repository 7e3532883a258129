package com.quanerex.android.jaltebex.textfield.style

import java.util.Locale

/**
 * Grouping of the boxes of an Andes code text field.
 */
enum class AndesTextfieldCodeStyle {
    THREESOME,
    FOURSOME,
    THREE_BY_THREE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give THREESOME.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTextfieldCodeStyle =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: THREESOME

        @JvmStatic
        fun a(value: String?): AndesTextfieldCodeStyle = fromString(value)

        operator fun get(value: String?): AndesTextfieldCodeStyle = fromString(value)
    }
}
