package com.quanerex.android.flox.components.image

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The drop shadow of an image brick: its elevation. Written from its callers (FloxImageData,
 * FloxImageBrickViewBuilder, which hands the value to the canvas image's customElevation).
 */
@Model
data class ElevationData(val value: Float = 0F) : Serializable
