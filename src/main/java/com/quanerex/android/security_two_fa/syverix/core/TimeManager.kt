package com.quanerex.android.security_two_fa.syverix.core

import android.content.Context
import storage.SecureStorage
import java.util.Date

class TimeManager(private val storage: SecureStorage) {
    private val fixedDate: Date? = null

    // Device time in seconds, corrected by the stored server delta
    val adjustedTimeSeconds: Long
        get() = (fixedDate ?: Date()).time / 1000 + synchronized(SecureStorage.lock) {
            storage.preferences().getLong("otp.delta.time", 0)
        }

    fun setServerTime(serverTime: Long) {
        // Server time arrives in milliseconds; the stored delta is in seconds
        if (serverTime != 0L) {
            // Example: serverTime 1_700_000_005_000 ms against device 1_700_000_000 s stores a
            // delta of 5 s, later added by adjustedTimeSeconds.
            val delta = serverTime / 1000 - (fixedDate ?: Date()).time / 1000
            synchronized(SecureStorage.lock) { storage.preferences().edit().putLong("otp.delta.time", delta).apply() }
        }
    }

    /**
     * newInstance builds its own SecureStorage from the Context on every call.
     */
    companion object Companion {
        val newInstance: (Context) -> TimeManager = { context -> TimeManager(SecureStorage(context)) }
    }
}
