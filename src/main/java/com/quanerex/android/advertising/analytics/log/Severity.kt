/*
 * Orders log severities as Debug < Info < Low < Medium < High through hand-written compareTo
 * cases, and gives Low, Medium and High a ("severity", level) attribute pair for the logger
 * helpers.
 */
package com.quanerex.android.advertising.analytics.log

sealed interface Severity : Comparable<Severity> {
    object Debug : Severity {
        override fun compareTo(other: Severity): Int = when (other) {
            Debug -> 0
            else -> -1
        }
    }

    object Info : Severity {
        override fun compareTo(other: Severity): Int = when (other) {
            Debug -> 1
            Info -> 0
            else -> -1
        }
    }

    object Low : Severity {
        override fun compareTo(other: Severity): Int = when (other) {
            Debug, Info -> 1
            Low -> 0
            else -> -1
        }

        fun getSeverityAttribute(): Pair<String, String> = Pair("severity", "low")
    }

    object Medium : Severity {
        override fun compareTo(other: Severity): Int = when (other) {
            Debug, Info, Low -> 1
            Medium -> 0
            else -> -1
        }

        fun getSeverityAttribute(): Pair<String, String> = Pair("severity", "medium")
    }

    object High : Severity {
        override fun compareTo(other: Severity): Int = when (other) {
            // High returns 1 against every other severity, so Medium.compareTo(High) is -1 and
            // High.compareTo(Medium) is 1; any new object added to the sealed interface lands in
            // these else branches.
            High -> 0
            else -> 1
        }

        fun getSeverityAttribute(): Pair<String, String> = Pair("severity", "high")
    }
}
