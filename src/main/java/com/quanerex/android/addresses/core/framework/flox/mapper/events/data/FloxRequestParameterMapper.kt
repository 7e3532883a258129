/*
 * Turns pairs, or a FloxValue, into FloxRequestParameter lists. A FloxValue is resolved from its
 * own value, flox storage or a brick. A keyed FloxValue gives one parameter. An unkeyed one
 * spreads a list of pairs or a map into one parameter per entry, with applyToValue applied to each
 * value.
 */
package com.quanerex.android.addresses.core.framework.flox.mapper.events.data

import addresses.flox.bridge.getBrickValue
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter

/**
 * The cast throws if first is not a String.
 */
internal fun Pair<*, *>.toFloxRequestParameter() =
    FloxRequestParameter.FloxRequestParameterBuilder()
        .setKey(first as String)
        .setValue(second)
        .build()

internal fun List<Pair<*, *>>.fromPairs() =
    map { it.toFloxRequestParameter() }

@JvmName("fromPairsOf")
internal fun fromPairs(pairs: List<Pair<*, *>>) = pairs.fromPairs()

internal fun FloxValue<*>.toFloxRequestParameters(
    flox: Flox,
    applyToValue: Any?.() -> Any? = { this },
): List<FloxRequestParameter> {
    // Sources are tried in order: own value, then storage, then brick. The value stays null if all
    // are absent.
    val value = value ?: storageKey?.let { flox.storage[it] }
    ?: brickId?.let { flox.getBrickValue(it) }

    return when {
        key != null -> {
            applyToValue(value).let { value ->
                FloxRequestParameter.FloxRequestParameterBuilder().setKey(key).setValue(value).build()
            }
                .let { parameter -> listOf(parameter) }
        }
        // Non-Pair items are dropped, so listOf("a" to 1, 5) yields only a=1.
        value is List<*> -> value.mapPairs(applyToValue)
        value is Map<*, *> -> value.toList().mapPairs(applyToValue)
        else -> emptyList()
    }
}

private fun List<*>.mapPairs(applyToValue: Any?.() -> Any?) =
    filterIsInstance<Pair<*, *>>().map { it.first to applyToValue(it.second) }.fromPairs()

internal fun FloxValue<*>.toFloxRequestParametersWithStringValue(flox: Flox) = toFloxRequestParameters(flox) { this?.toString().orEmpty() }
