package com.quanerex.android.melidata.behaviour

import android.content.Context
import storage.PreferencesStorage
import app.support.AppMonitoringLogger
import java.util.Date

/**
 * Object for storing Melidata preferences.
 */
open class TrackingPreferences/**
 * Constructor.
 */
    (context: Context) :
    PreferencesStorage(context, "tracking-storage-preferences") {

    /**
     * Gets the last date the app was open
     */
    fun getLastAppOpenDate(): Date? {
        // -1 marks "never saved", so a stored value of -1 would also read back as null.
        val lastAppOpenDate = getLong("lastAppOpenDate", -1L)
        return if (lastAppOpenDate != -1L) Date(lastAppOpenDate) else null
    }

    /**
     * Saves the running application launch date.
     */
    fun saveLastAppOpenDate() {
        // A failed write is only logged, so the next resume may track the app open again.
        try {
            putLong("lastAppOpenDate", Date().time)
        } catch (e: Exception) {
            AppMonitoringLogger.logWarningWithThrowable(
                "Error getting shared preferences",
                e
            )
        }
    }

    companion object
}
