/*
 * Checks whether a string value resolved from the flox is longer than an integer limit, and yields
 * null when either side cannot be read as the expected type.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class LargerThanCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<Int>
) : ConditionTwoValues<String, Int>(TYPE) {
    override fun evaluate(flox: Flox): Boolean? {

        // The safe casts turn a value of the wrong type into null instead of throwing.
        val leftValue: String? = left.getValue(flox) as? String
        val rightValue: Int? = right.getValue(flox) as? Int

        return if (leftValue != null && rightValue != null) {
                // Compares the character count strictly, so "abcd" with a limit of 4 gives false
                // and with 3 gives true.
                leftValue.length > rightValue
            }
            else {
                // Null marks the condition as undecided, which callers can tell apart from false.
                null
            }
    }

    companion object {
        /**
         * Passed to the superclass constructor as this condition's type tag.
         */
        const val TYPE = "larger_than"
    }
}
