/*
 * A condition that holds when all listed values resolve and are equal. An empty list, or any value
 * that resolves to nothing, gives null. Otherwise every value is compared with the first using ==,
 * so [3, 3, 3] gives true, [3, "3"] gives false, and a single value gives true.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import addresses.flox.bridge.getBrickValue
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
class EqualsCondition(
    override val values: List<FloxValue<Any>>
) : ConditionListValues<Any>(TYPE) {
    /**
     * TYPE is the name that Condition's JSON annotation maps to this class.
     */
    companion object {
        const val TYPE = "equals"
    }

    // Each value is taken from its literal, then the storage, then the brick; null when none resolves.
    override fun evaluate(flox: Flox): Boolean? =
        values
            .map { it.value ?: it.storageKey?.let(flox.storage::get) ?: it.brickId?.let { id -> flox.getBrickValue(id) }}
            .takeIf { it.isNotEmpty() && null !in it }
            ?.run { val value = first(); all { it == value } }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EqualsCondition) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }
    
    override fun toString(): String {
        return "EqualsCondition(values=$values)"
    }
}
