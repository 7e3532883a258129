/*
 * Maps the three ordering outcomes to the integers -1, 0 and 1.
 */
package com.quanerex.android.authentication.signature

internal enum class ComparisonResult(val value: Int) {
    LOWER(-1),
    EQUAL(0),
    GREATER(1)
}
