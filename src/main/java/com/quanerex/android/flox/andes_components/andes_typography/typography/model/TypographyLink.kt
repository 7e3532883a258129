/*
 * Carries the optional FloxEvent tied to a typography link. Equality and hashing come from the
 * data class.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TypographyLink(
    val onClick: FloxEvent<*>? = null
) : Serializable
