package com.quanerex.android.jaltebex.moneyamount.size

import java.util.Locale

/**
 * Text size of an Andes money amount, in sp.
 */
enum class AndesNorriLia {
    SIZE_12,
    SIZE_14,
    SIZE_16,
    SIZE_18,
    SIZE_20,
    SIZE_24,
    SIZE_28,
    SIZE_32,
    SIZE_36,
    SIZE_40,
    SIZE_44,
    SIZE_48,
    SIZE_52,
    SIZE_56,
    SIZE_60;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give SIZE_24.
         */
        @JvmStatic
        fun fromString(value: String?): AndesNorriLia =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIZE_24

        @JvmStatic
        fun a(value: String?): AndesNorriLia = fromString(value)

        operator fun get(value: String?): AndesNorriLia = fromString(value)
    }
}
