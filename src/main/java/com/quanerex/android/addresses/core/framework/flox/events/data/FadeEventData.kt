/*
 * Serializable settings for fading one brick, where every field has a default, so an object built
 * with no arguments is valid.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * By default the brick id is empty, the duration is 400, the brick ends as Visibility.GONE and
 * onComplete holds no follow-up events.
 */
@Model
data class FadeEventData(
    val brickId: String = "",
    val duration: Long = 400,
    val invisibilityType: Visibility = Visibility.GONE,
    val onComplete: List<FloxEvent<*>>? = null
) : Serializable
