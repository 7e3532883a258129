package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue

/**
 * Base for binary comparisons whose two sides may differ in type.
 */
abstract class ConditionTwoValues<L, R>(type: String) : Condition(type) {
    abstract val left: FloxValue<L>
    abstract val right: FloxValue<R>
}
