/*
 * Checks a string against the regular expression stored in expected, treating a null value as the
 * empty string.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import addresses.constraints2.Constraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

internal class PatternConstraint(
    expected: String,
    errorMessage: String,
    tracking: ConstraintTracking?
) : Constraint(expected, errorMessage, tracking), Serializable {

    override fun validate(value: Any?) = matchesPattern(value as String?)

    /**
     * matches needs the whole string to fit, so "[0-9]+" rejects "12a"; the pattern is compiled
     * again on every call.
     */
    fun matchesPattern(value: String?) = (expected as String).toRegex().matches(value ?: "")

    companion object
}
