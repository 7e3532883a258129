package com.quanerex.android.jaltebex.moneyamount.type

import java.util.Locale

/**
 * Sign of an Andes money amount; PREVIOUS shows a struck-through former price.
 */
enum class AndesMoneyAmountType {
    POSITIVE,
    NEGATIVE,
    PREVIOUS;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give POSITIVE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMoneyAmountType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: POSITIVE

        @JvmStatic
        fun a(value: String?): AndesMoneyAmountType = fromString(value)

        operator fun get(value: String?): AndesMoneyAmountType = fromString(value)
    }
}
