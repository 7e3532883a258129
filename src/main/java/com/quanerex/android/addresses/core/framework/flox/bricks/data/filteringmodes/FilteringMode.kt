/*
 * Base type for list filters that are picked from JSON by the "mode" property. "contains" and
 * "fuzzy_contains" map to the two subclasses, and defaultImpl names the contains filter as the
 * fallback.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import annotations.JsonSubTypes
import annotations.JsonTypeInfo
import java.io.Serializable

@JsonTypeInfo(
    property = "mode",
    defaultImpl = ContainsFilteringMode::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = ContainsFilteringMode::class, name = ContainsFilteringMode.TYPE),
    JsonSubTypes.Type(value = FuzzyContainsFilteringMode::class, name = FuzzyContainsFilteringMode.TYPE),
)
abstract class FilteringMode(private val mode: String) : Serializable {

    /**
     * Both implementations return a new list built from items, using stringConverter for each
     * item's text.
     */
    abstract fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T>
}
