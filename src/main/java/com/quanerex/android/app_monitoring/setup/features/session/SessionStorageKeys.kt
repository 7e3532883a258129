/*
 * Pairs the storage key for a session id with the key for its last-activity time; the frontend
 * subclass fixes both names.
 */
package com.quanerex.android.app_monitoring.setup.features.session

sealed class SessionStorageKeys(
    private val sessionIdKey: String,
    private val timestampKey: String
) {
    fun getTimestampKey() = timestampKey
    fun getSessionIdKey() = sessionIdKey

    class FrontendSessionStorageKeys : SessionStorageKeys(
        sessionIdKey = "FrontendSessionId",
        timestampKey = "FrontendLastMillisTimestamp"
    )
}
