/*
 * Checks that a string is at least as long as the numeric limit held in expected; a null value
 * counts as length zero and so fails any positive limit.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import addresses.constraints2.Constraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

internal class MinLengthConstraint(
    expected: Number,
    errorMessage: String,
    tracking: ConstraintTracking?
) : Constraint(expected, errorMessage, tracking), Serializable {

    override fun validate(value: Any?) = isAtLeastMinLength(value as String?)

    @Suppress("USELESS_CAST")
    fun isAtLeastMinLength(value: String?): Boolean {
        val myValue = value ?: ""
        // With a limit of 2, "a" fails and "ab" passes.
        return myValue.length >= (expected as Number).toInt()
    }

    companion object
}
