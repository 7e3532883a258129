/*
 * Tests a string resolved from the flox against a regular expression taken from the right value,
 * and yields null when either side is missing or not a String.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class MatchesCondition(
    override val left: FloxValue<String>,
    override val right: FloxValue<String>
) : ConditionTwoValues<String, String>(TYPE) {
    override fun evaluate(flox: Flox): Boolean? {

        val leftValue: String? = left.getValue(flox) as? String
        val rightValue: String? = right.getValue(flox) as? String

        return if (leftValue != null && rightValue != null) {
                // The whole left string must match: pattern "\\d+" accepts "123" but rejects
                // "a123", and a malformed pattern makes toRegex throw.
                rightValue.toRegex().matches(leftValue)
            }
            else {
                // A missing pattern or input leaves the result undecided.
                null
            }
    }

    companion object {
        const val TYPE = "matches"
    }
}
