package com.quanerex.android.jaltebex.card.style

import java.util.Locale

/**
 * Edge of an Andes card: a shadow or a line.
 */
enum class AndesCardStyle {
    ELEVATED,
    OUTLINE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give ELEVATED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCardStyle =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: ELEVATED

        @JvmStatic
        fun a(value: String?): AndesCardStyle = fromString(value)

        operator fun get(value: String?): AndesCardStyle = fromString(value)
    }
}
