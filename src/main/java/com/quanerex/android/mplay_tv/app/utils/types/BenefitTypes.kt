package com.quanerex.android.mplay_tv.app.utils.types

/**
 * Enum class representing different types of benefits.
 */
enum class BenefitTypes {
    /**
     * Meli+ benefit.
     */
    MELI_PLUS,
    /**
     * Combine benefit.
     */
    COMBINE,
    /**
     * First rent benefit.
     */
    FIRST_RENT
}
