/*
 * Writes exception messages to Android's info log, preferring message over localizedMessage.
 */
package versioncheck

import android.util.Log

class VersionLogger : ErrorLogger {
    override fun logError(e: Exception) {
        Log.i("Version Checker", e.message ?: e.localizedMessage)
    }
}
