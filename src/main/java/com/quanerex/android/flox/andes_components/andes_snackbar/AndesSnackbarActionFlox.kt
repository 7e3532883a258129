/*
 * Serializable model for a snackbar action, holding an optional label and an optional FloxEvent,
 * both null by default.
 */
package com.quanerex.android.flox.andes_components.andes_snackbar

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesSnackbarActionFlox(
    val text: String? = null,
    val onClick: FloxEvent<*>? = null
) : Serializable
