/*
 * Compares whether a value is present with the expected Boolean, so the same constraint can
 * require either presence or absence.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints

import addresses.constraints2.Constraint
import com.quanerex.android.addresses.core.core.exceptions.NotSupportedRequiredTypeException
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import java.io.Serializable

internal class RequiredConstraint(
    expected: Boolean,
    errorMessage: String,
    tracking: ConstraintTracking?
) : Constraint(expected, errorMessage, tracking), Serializable {

    override fun validate(value: Any?): Boolean {
        val expectValue = expected as Boolean
        // Blank strings and false count as absent, any CoordinatesData counts as present, and any
        // other type throws NotSupportedRequiredTypeException.
        val isValueNotNullOrEmpty = when (value) {
            null -> false
            is String -> value.isNotBlank()
            is Boolean -> value
            is CoordinatesData -> true
            else -> throw NotSupportedRequiredTypeException(value::class.java)
        }

        // With expected false, null passes and "abc" fails; with expected true, the results are
        // reversed.
        return expectValue == isValueNotNullOrEmpty
    }

    companion object
}
