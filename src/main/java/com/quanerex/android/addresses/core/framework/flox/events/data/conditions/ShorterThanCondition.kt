/*
 * Checks whether a string value resolved from the flox is shorter than an integer limit, and
 * yields null when either side cannot be read as the expected type.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class ShorterThanCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<Int>
) : ConditionTwoValues<String, Int>(TYPE) {
    override fun evaluate(flox: Flox): Boolean? {

        val leftValue: String? = left.getValue(flox) as? String
        // The safe cast gives null when the right value is not an Int.
        val rightValue: Int? = right.getValue(flox) as? Int

        return if (leftValue != null && rightValue != null) {
                // The comparison is strict, so "abc" with a limit of 3 gives false and with 4
                // gives true; an empty string is shorter than any positive limit.
                leftValue.length < rightValue
            }
            else {
                // Null means undecided, which callers can tell apart from false.
                null
            }
    }

    companion object {
        /**
         * Passed to the superclass constructor as this condition's type tag.
         */
        const val TYPE = "shorter_than"
    }
}
