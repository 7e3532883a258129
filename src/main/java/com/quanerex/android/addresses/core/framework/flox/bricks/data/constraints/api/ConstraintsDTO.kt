/*
 * Groups the immediate and triggered constraint definitions together with tracking for the whole
 * set; each field defaults to null, so any of them may be absent from the data.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ConstraintsDTO(
    val immediateConstraints: List<ConstraintDTO>? = null,
    val triggeredConstraints: List<ConstraintDTO>? = null,
    val tracking: ConstraintTracking? = null
) : Serializable
