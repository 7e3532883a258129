package com.quanerex.android.remote.configuration.keepnite

/**
 * Receives flag evaluations for the real-user-monitoring report.
 */
interface AdButtonState {
    fun report(name: String, value: String)

    fun reportValue(name: String, value: Boolean)
}
