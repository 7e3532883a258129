package com.quanerex.android.jaltebex.moneyamount.currency

import java.util.Locale

/**
 * Currency of an Andes money amount, with the symbol it is shown with.
 */
enum class AndesMoneyAmountCurrency(val symbol: String) {
    ARS("$"),
    BOB("Bs"),
    BRL("R$"),
    CLF("UF"),
    CLP("$"),
    COP("$"),
    CRC("₡"),
    CUC("$"),
    DOP("RD$"),
    EUR("€"),
    GTQ("Q"),
    HNL("L"),
    MXN("$"),
    NIO("C$"),
    PAB("B/."),
    PEN("S/"),
    PYG("₲"),
    USD("US$"),
    UYU("$"),
    VEF("Bs."),
    VES("Bs.");

    companion object {
        /**
         * Reads a currency by its code, ignoring case; unknown codes give USD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesMoneyAmountCurrency =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: USD

        @JvmStatic
        fun a(value: String?): AndesMoneyAmountCurrency = fromString(value)
    }
}
