/*
 * One suggestion row offered by the autocomplete brick, with optional texts and an untyped
 * payload; onSelected defaults to an empty list, so it is never null.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class InputAutoCompleteSuggestionData(
    val text: String? = null,
    val title: String? = null,
    val description: String? = null,
    val data: Any? = null,
    val onSelected: List<FloxEvent<*>> = emptyList()
) : Serializable
