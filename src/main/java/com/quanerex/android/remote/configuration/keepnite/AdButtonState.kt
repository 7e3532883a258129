package com.quanerex.android.remote.configuration.keepnite

/**
 * Receives flag evaluations to report them (RUM).
 */
interface AdButtonState {
    fun report(name: String, value: String)

    fun reportValue(name: String, value: Boolean)
}
