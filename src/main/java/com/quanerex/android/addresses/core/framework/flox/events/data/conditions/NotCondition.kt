/*
 * Inverts the result of one nested condition.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox

@Model
internal data class NotCondition(
    val condition: Condition
) : Condition(TYPE) {
    override fun evaluate(flox: Flox): Boolean? =
        condition.evaluate(flox)?.not()

    companion object {
        const val TYPE = "not"
    }
}
