package com.quanerex.android.mplay_tv.app.utils.types

/**
 * Enum class representing different types of monetization models.
 */
enum class MonetizationTypes {
    /**
     * Advertising-supported video on demand.
     */
    AVOD,
    /**
     * Transactional video on demand.
     */
    TVOD
}
