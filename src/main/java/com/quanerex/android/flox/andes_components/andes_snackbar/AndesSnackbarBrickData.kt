/*
 * Serializable model for a snackbar brick: text, color and duration as plain strings, an optional
 * nested action, and events for show and dismiss, every field defaulting to null.
 */
package com.quanerex.android.flox.andes_components.andes_snackbar

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesSnackbarBrickData(
    val text: String? = null,
    val color: String? = null,
    val action: AndesSnackbarActionFlox? = null,
    val duration: String? = null,
    val onShow: FloxEvent<*>? = null,
    val onDismiss: FloxEvent<*>? = null
) : Serializable {
    companion object {
        const val TYPE = "andes_snackbar"
    }
}
