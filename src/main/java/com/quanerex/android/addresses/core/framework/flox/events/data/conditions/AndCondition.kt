/*
 * Combines nested conditions with a logical and, and the same list drives equality, hashing and
 * the text form.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
class AndCondition(
    private val conditions: List<Condition>
) : Condition(TYPE) {
    companion object
    {
        const val TYPE = "and"
    }

    // Null when any of the conditions can't be evaluated.
    override fun evaluate(flox: Flox): Boolean? = conditions.mapNotNull { it.evaluate(flox) }.run {
        // A null result drops out of the mapped list, so a size mismatch means some condition was
        // unknown. Every condition runs, even after a false. For example, [true, false] gives
        // false, [false, null] gives null, and an empty list gives true.
        if (size == conditions.size) all { it } else null
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is AndCondition) return false

        if(conditions != other.conditions) return false

        return true
    }

    override fun hashCode(): Int {
        return conditions.hashCode()
    }
    
    override fun toString(): String {
        return "AndCondition(conditions=$conditions)"
    }
}
