/*
 * Checks whether one float resolved from the flox is strictly below another, and yields null when
 * either side is missing or not a Float.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class LowerThanCondition(
    override val left: FloxValue<Float>,
    override val right: FloxValue<Float>
) : ConditionTwoValues<Float, Float>(TYPE) {

    override fun evaluate(flox: Flox): Boolean? {

        val leftValue: Float? = left.getValue(flox) as? Float
        // A safe cast gives null for a non-Float value, such as an Int, rather than converting it.
        val rightValue: Float? = right.getValue(flox) as? Float

        return if (leftValue != null && rightValue != null) {
                // The comparison is strict, so 2.5 against 2.5 gives false.
                leftValue < rightValue
            }
            else {
                // Undecided rather than false, so combining conditions can pass the unknown on.
                null
            }
    }

    companion object {
        const val TYPE = "lower_than"
    }
}
