/*
 * Serializable event payload for a location request tied to a brick, with optional event lists for
 * success and for denied permissions.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Both event lists default to null, not empty, so readers must handle null.
 */
@Model
data class RequestLocationEventData(
    val brickId: String = "",
    val requestPermissionIfNotGranted: Boolean = true,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onPermissionsDenied: List<FloxEvent<*>>? = null
) : Serializable
