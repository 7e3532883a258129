/*
 * Checks that a string is at most as long as the numeric limit held in expected; a null value
 * counts as length zero.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import addresses.constraints2.Constraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

internal class MaxLengthConstraint(
    expected: Number,
    errorMessage: String,
    tracking: ConstraintTracking?
) : Constraint(expected, errorMessage, tracking), Serializable {

    override fun validate(value: Any?) = isWithinMaxLength(value as String?)

    @Suppress("USELESS_CAST")
    fun isWithinMaxLength(value: String?): Boolean {
        val myValue = value ?: ""
        // The limit is truncated by toInt, so a limit of 3.9 allows three characters and "abcd"
        // fails.
        return myValue.length <= (expected as Number).toInt()
    }

    companion object
}
