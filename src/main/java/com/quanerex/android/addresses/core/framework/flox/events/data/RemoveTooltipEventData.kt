package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The event that removes the tooltip shown for [brickId] (written from RemoveTooltipPerformer);
 * an empty brickId is the default when the field is absent.
 */
@Model
data class RemoveTooltipEventData(
    val brickId: String = "",
) : Serializable
