package com.quanerex.android.jaltebex.moneyamount.decimalstyle

import java.util.Locale

/**
 * How an Andes money amount shows its cents.
 */
enum class AndesMoneyAmountDecimalsStyle {
    NONE,
    NORMAL,
    SUPERSCRIPT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NONE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMoneyAmountDecimalsStyle =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NONE

        @JvmStatic
        fun a(value: String?): AndesMoneyAmountDecimalsStyle = fromString(value)

        operator fun get(value: String?): AndesMoneyAmountDecimalsStyle = fromString(value)
    }
}
