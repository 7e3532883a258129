/*
 * Keeps one session id and its last-activity time in the injected storage under the keys from
 * SessionStorageKeys, and mirrors the current id into a StateFlow. resolveSession decides whether
 * to reuse the stored id, replace it with a fresh UUID, or return null. refreshSession is the
 * refreshing form of that call and runs once during construction, so the flow normally holds an id
 * as soon as the object exists.
 */
package com.quanerex.android.app_monitoring.setup.features.session

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.monitoring4.LocalStorage
import app.monitoring4.RemoteConfig

class FrontendSessionManager(
    private val localStorageService: RemoteConfig = LocalStorage,
    private var sessionTimeoutMinutes: Long = 30L,
    private val storageKeys: SessionStorageKeys
) {

    /**
     * Starts null; only resolveSession writes it, and only with a non-null id.
     */
    private val sessionIdFlow = MutableStateFlow<String?>(null)

    init {
        refreshSession()
    }

    private fun isWithinTimeout(timestamp: Long): Boolean {
        // Counts whole minutes since the last activity, truncated. With a 30-minute timeout, a gap
        // of 30 min 59 s gives 30 and still counts, while 31 min does not; a missing timestamp
        // reads as 0, so the gap is huge.
        return (timestamp - getLastActivityTimestamp()) / (60 * 1000) <= sessionTimeoutMinutes
    }

    fun getStoredSessionId(): String? {
        return localStorageService.getString(storageKeys.getSessionIdKey(), null)
    }

    fun getLastActivityTimestamp(): Long {
        return localStorageService.getLong(storageKeys.getTimestampKey(), 0L)
    }

    fun getSessionIdFlow(): Flow<String?> = sessionIdFlow

    private fun createSession(timestamp: Long): String {
        val newSessionId = UUID.randomUUID().toString()
        storeTimestamp(timestamp)
        storeSessionId(newSessionId)
        return newSessionId
    }

    fun refreshSession(): String? {
        return resolveSession(true)
    }

    fun resolveSession(shouldRefresh: Boolean): String? {
        val currentTimestamp = System.currentTimeMillis()
        val storedSessionId = getStoredSessionId()
        // If the session is expired or missing, a refreshing call mints and stores a new id, and a
        // non-refreshing call returns null without touching storage or the flow.
        return if (storedSessionId == null || !isWithinTimeout(currentTimestamp)) {
            if (shouldRefresh) {
                createSession(currentTimestamp).also { newSessionId ->
                    sessionIdFlow.value = newSessionId
                }
            } else null
        } else {
            // Only a refreshing call extends the session, by moving the last-activity time to now.
            if (shouldRefresh) {
                storeTimestamp(currentTimestamp)
            }
            sessionIdFlow.value = storedSessionId
            storedSessionId
        }
    }

    private fun storeSessionId(sessionId: String) {
        localStorageService.put(storageKeys.getSessionIdKey(), sessionId)
    }

    private fun storeTimestamp(timestamp: Long) {
        localStorageService.put(storageKeys.getTimestampKey(), timestamp)
    }
}
