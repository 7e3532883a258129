/*
 * Carries one metric: its value, result type, thread name and tag.
 */
package com.quanerex.android.remote.configuration.keepnite.internal.measure

import com.quanerex.android.remote.configuration.keepnite.ResultType

internal data class Measurement(
    val value: Double,
    val result: ResultType,
    val thread: String,
    val tag: String
) : Metric {
    /**
     * The value is left out of this pipe-joined text.
     */
    override fun toString(): String {
        return tag + "|" + result.name + "|" + thread
    }
}
