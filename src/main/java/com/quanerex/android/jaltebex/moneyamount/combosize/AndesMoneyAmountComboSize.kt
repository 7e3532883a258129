package com.quanerex.android.jaltebex.moneyamount.combosize

import java.util.Locale

/**
 * Text size of an Andes money amount combo.
 */
enum class AndesMoneyAmountComboSize {
    SIZE_24,
    SIZE_36;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give SIZE_24.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMoneyAmountComboSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SIZE_24

        @JvmStatic
        fun a(value: String?): AndesMoneyAmountComboSize = fromString(value)

        operator fun get(value: String?): AndesMoneyAmountComboSize = fromString(value)
    }
}
