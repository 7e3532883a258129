/*
 * Serializable model naming, by a required id, the brick it refers to.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class PerformEventBrickData(
    val brickId: String
) : Serializable
