/*
 * Base type for conditions that evaluate against a Flox to true, false or null when the result is
 * unknown. When read from JSON, the "type" property picks the subclass from the names listed in
 * the annotation.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data.conditions

import com.quanerex.android.flox.engine.Flox
import annotations.JsonSubTypes
import annotations.JsonTypeInfo
import java.io.Serializable

@JsonTypeInfo(property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(name = AndCondition.TYPE, value = AndCondition::class),
    JsonSubTypes.Type(name = EqualsCondition.TYPE, value = EqualsCondition::class),
    JsonSubTypes.Type(name = GreaterThanCondition.TYPE, value = GreaterThanCondition::class),
    JsonSubTypes.Type(name = "larger_than", value = LargerThanCondition::class),
    JsonSubTypes.Type(name = "lower_than", value = LowerThanCondition::class),
    JsonSubTypes.Type(name = "matches", value = MatchesCondition::class),
    JsonSubTypes.Type(name = "not", value = NotCondition::class),
    JsonSubTypes.Type(name = "or", value = OrCondition::class),
    JsonSubTypes.Type(name = "shorter_than", value = ShorterThanCondition::class)
)
/**
 * Each subclass passes its type name, such as AndCondition.TYPE, which is stored in this private
 * field.
 */
abstract class Condition(private val type: String) : Serializable {
    abstract fun evaluate(flox: Flox): Boolean?
}
