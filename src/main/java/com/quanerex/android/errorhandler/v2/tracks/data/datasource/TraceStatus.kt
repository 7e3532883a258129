/*
 * Two trace states, where toNegative swaps one for the other.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.datasource

enum class TraceStatus {
    PENDING,
    PROCESSING;

    fun toNegative() = when(this) {
        PENDING -> PROCESSING
        PROCESSING -> PENDING
    }
}
