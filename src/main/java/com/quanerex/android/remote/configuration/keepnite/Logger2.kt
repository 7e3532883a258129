/*
 * Defines an error-logging hook, with a default implementation that writes to logcat.
 */
package com.quanerex.android.remote.configuration.keepnite

import android.util.Log

interface Logger2 {

    fun log(message: String, throwable: Throwable)

    /** Default logger, writing to logcat. */
    companion object DEFAULT : Logger2 {
        override fun log(message: String, throwable: Throwable) {
            // The given message is written only when the throwable carries no message of its own.
            Log.e("Keepnite", throwable.message ?: message)
        }
    }
}
