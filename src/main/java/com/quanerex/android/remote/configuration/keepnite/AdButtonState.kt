package com.quanerex.android.remote.configuration.keepnite

/**
<<<<<<< HEAD
 * Receives flag evaluations for the real-user-monitoring report.
=======
 * Receives flag evaluations to report them (RUM).
>>>>>>> part/events
 */
interface AdButtonState {
    fun report(name: String, value: String)

    fun reportValue(name: String, value: Boolean)
}
