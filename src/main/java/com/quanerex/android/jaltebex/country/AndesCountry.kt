package com.quanerex.android.jaltebex.country

import java.util.Locale

/**
 * Country whose number format an Andes money amount follows.
 */
enum class AndesCountry {
    AR,
    BO,
    BR,
    CL,
    CO,
    CR,
    DO,
    EC,
    GT,
    HN,
    MX,
    NI,
    PA,
    PE,
    PY,
    SV,
    US,
    UY,
    VE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give AR.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCountry =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: AR

        @JvmStatic
        fun a(value: String?): AndesCountry = fromString(value)

        operator fun get(value: String?): AndesCountry = fromString(value)
    }
}
