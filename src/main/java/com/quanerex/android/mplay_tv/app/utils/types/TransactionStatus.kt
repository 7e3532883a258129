package com.quanerex.android.mplay_tv.app.utils.types

/**
 * Enum class representing the status of a transaction.
 */
enum class TransactionStatus {
    /**
     * No rent exists.
     */
    NO_RENT,
    /**
     * The rent has expired.
     */
    LAPSED,
    PROGRESS_RENT,
    NO_PROGRESS_RENT
}
