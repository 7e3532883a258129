package com.quanerex.android.errorhandler.v2.core.factory

/**
 * Marker enum for error reason.
 */
internal enum class ErrorReason {
    /**
     * Marker values only; no data is attached to any reason.
     */
    ServerError,
    TooManyRequests,
    NetworkError
}
