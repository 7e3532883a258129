/*
 * A condition that is true when the left value is strictly greater than the right, with both read
 * as Float. Each side is tried from its literal, then storage, then brick, and a source is used
 * only if it casts to Float, so a value boxed as Int or Double counts as missing. If either side
 * stays null, the result is null, and the right side is not read when the left fails. For example,
 * 5f against 3f gives true, and 3f against 3f gives false.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import addresses.flox.bridge.getBrickValue
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
class GreaterThanCondition(
    override val left: FloxValue<Float>,
    override val right: FloxValue<Float>
) : ConditionTwoValues<Float, Float>(TYPE) {
    companion object {
        const val TYPE = "greater_than"
    }

    // Null when either side can't be resolved to a Float.
    override fun evaluate(flox: Flox): Boolean? = left.run {
        (value as? Float) ?: storageKey?.let { flox.storage[it] as? Float } ?: brickId?.let { flox.getBrickValue(it) as? Float }
    }?.let { leftValue -> right.run {
            (value as? Float) ?: storageKey?.let { flox.storage[it] as? Float } ?: brickId?.let { flox.getBrickValue(it) as? Float }
        }?.let { rightValue -> leftValue > rightValue }}

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is GreaterThanCondition) return false

        if(left != other.left) return false
        if(right != other.right) return false

        return true
    }

    /**
     * Combines left and right with a factor of 31, matching the two fields compared in equals.
     */
    override fun hashCode(): Int {
        return 31 * left.hashCode() + right.hashCode()
    }
    
    override fun toString(): String {
        return "GreaterThanCondition(left=$left, right=$right)"
    }
}
