package com.quanerex.android.flox.engine.event_data_models.tooltip

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Show an Andes Tooltip event data.
 *
 * @property triggerBrickId the attached element brickId.
 * @property brickId the Tooltip brickId.
 */
@Model
data class ShowAndesTooltipEventData(
    val triggerBrickId: String? = null,
    val brickId: String? = null
) : Serializable
