package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.flox.engine.Flox
import serialization.SubTypes
import serialization.TypeInfo
import java.io.Serializable

/**
 * The "type" property picks the subclass to deserialize into; each name must match the TYPE
 * constant its class passes to the constructor.
 */
@TypeInfo(property = "type")
@SubTypes(
    SubTypes.Type(name = AndCondition.TYPE, value = AndCondition::class),
    SubTypes.Type(name = EqualsCondition.TYPE, value = EqualsCondition::class),
    SubTypes.Type(name = GreaterThanCondition.TYPE, value = GreaterThanCondition::class),
    SubTypes.Type(name = "larger_than", value = LargerThanCondition::class),
    SubTypes.Type(name = "lower_than", value = LowerThanCondition::class),
    SubTypes.Type(name = "matches", value = MatchesCondition::class),
    SubTypes.Type(name = "not", value = NotCondition::class),
    SubTypes.Type(name = "or", value = OrCondition::class),
    SubTypes.Type(name = "shorter_than", value = ShorterThanCondition::class)
)
abstract class Condition(private val type: String) : Serializable {
    /**
     * Returns null when a needed value can't be resolved, letting callers tell "unknown" apart
     * from false.
     */
    abstract fun evaluate(flox: Flox): Boolean?
}
