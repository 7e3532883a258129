/*
 * Four non-null corner radii, which the image builder passes to the view in this same order.
 */
package com.quanerex.android.flox.components.image

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class RoundedCornersData(
    val topLeft : Float,
    val topRight : Float,
    val bottomLeft : Float,
    val bottomRight : Float
): Serializable
