/*
 * Combines child conditions with logical or, evaluating every child and treating any undecided
 * child as making the whole result undecided.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class OrCondition(
    val conditions: List<Condition>,
) : Condition(TYPE) {
    override fun evaluate(flox: Flox): Boolean? {

        // Every child is evaluated, and dropping the nulls makes the list shorter than conditions
        // whenever a child is undecided.
        val evaluated = conditions.mapNotNull { it.evaluate(flox) }

        return when {
            // A single undecided child wins even over a true one, so [true, null] gives null.
            evaluated.size != conditions.size -> null
            // With no children the next branch applies, giving false.
            evaluated.isNotEmpty() -> evaluated.any { it }
            else -> false
        }
    }

    companion object {
        const val TYPE = "or"
    }
}
