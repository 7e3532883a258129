package com.quanerex.android.mplay_tv.app.utils.types

/**
 * Enum class representing the mode of a transaction.
 */
enum class TransactionMode {
    /**
     * Time-limited access.
     */
    RENT,
    /**
     * Permanent purchase.
     */
    BUY
}
