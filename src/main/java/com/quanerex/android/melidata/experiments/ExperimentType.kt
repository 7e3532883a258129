/*
 * Experiment types whose toString gives the wire string, classic or feature_flagging.
 */
package com.quanerex.android.melidata.experiments

internal enum class ExperimentType(private val type: String) {
    CLASSIC("classic"),

    FEATURE_FLAGGING("feature_flagging");

    override fun toString(): String {
        return this.type
    }
}
