/*
 * Base for conditions that compare a left and a right FloxValue. The file-level helper falls
 * through on null at each step, so a storage key that holds null still reaches the brick, and it
 * returns null when all three sources fail.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import addresses.flox.bridge.getBrickValue
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.flox.engine.Flox

abstract class ConditionTwoValues<L, R>(type: String) : Condition(type) {
    abstract val left: FloxValue<L>
    abstract val right: FloxValue<R>
}

// A side's value: its literal, else the storage's, else the brick's.
internal fun FloxValue<*>.getValue(flox: Flox): Any? =
    value ?: storageKey?.let { flox.storage[it] } ?: brickId?.let { flox.getBrickValue(it) }
