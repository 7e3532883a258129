package com.quanerex.android.mplay_tv.app.utils.types

/**
 * Enum class representing the status of a polling request.
 */
enum class PollingStatus {
    /**
     * Polling has finished.
     */
    OK,
    /**
     * Polling should continue.
     */
    IN_PROGRESS
}
