/*
 * Base for conditions that compare a list of values, each given as a FloxValue.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue

abstract class ConditionListValues<T>(type: String) : Condition(type) {
    abstract val values: List<FloxValue<T>>
}
