/*
 * Parses an execution mode name without regard to case, using Locale.ROOT. Unlike the bottom-sheet
 * parsers, it returns null rather than a default for null or unknown input.
 */
package com.quanerex.android.flox.engine.event_data_models.execute

import java.util.Locale

enum class ExecutionMode {
    SERIES,
    PARALLEL;

    companion object {
        @JvmStatic
        fun fromString(executionMode: String?): ExecutionMode? {
            return when (executionMode?.uppercase(Locale.ROOT)) {
                "SERIES" -> SERIES
                "PARALLEL" -> PARALLEL
                else -> null
            }
        }
    }
}
