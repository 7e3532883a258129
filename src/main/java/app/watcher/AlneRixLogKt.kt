/*
 * Writes debug logs under the fixed tag "AlneRixCore", including the throwable.
 */
package app.watcher

import android.util.Log

fun logDebug(message: String, throwable: Throwable) {
    Log.d("AlneRixCore", message, throwable)
}
