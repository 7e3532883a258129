package com.quanerex.android.flox.engine.event_data_models.tooltip

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Dismiss an Andes Tooltip event data.
 *
 * @property brickId the Tooltip brickId.
 */
@Model
data class DismissAndesTooltipEventData(
    val brickId: String? = null
) : Serializable
