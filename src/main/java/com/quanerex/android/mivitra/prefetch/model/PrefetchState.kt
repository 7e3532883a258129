package com.quanerex.android.mivitra.prefetch.model

import java.util.Locale

/**
 * State reported for a URL prefetch request.
 */
enum class PrefetchState(val message: String) {
    /**
     * The URL is prefetched and ready to be used.
     */
    PREFETCH_COMPLETED("The URL is prefetched and ready to be used"),

    /**
     * The URL was prefetched earlier and is still available to use.
     */
    PREFETCH_ACTIVE("The URL was previously prefetched and is still available to use");

    companion object {
        private const val ACTIVE = "ACTIVE"
        private const val COMPLETED = "COMPLETED"

        /**
         * Matching ignores case: "active", "Active" and "ACTIVE" all give PREFETCH_ACTIVE. Null or
         * any other text gives null, which callers treat as no state.
         */
        fun fromString(value: String?): PrefetchState? =
            when (value?.uppercase()) {
                COMPLETED -> PREFETCH_COMPLETED
                ACTIVE -> PREFETCH_ACTIVE
                else -> null
            }
    }
}
