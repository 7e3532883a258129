/*
 * Mutable, serializable description of an image brick: src is required and every styling field is
 * optional. Partial updates arrive through accept from the Consumer interface, which overlays
 * another instance's non-null fields onto this one.
 */
package com.quanerex.android.flox.components.image

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
data class FloxImageData(
    var src: String,
    var circle: Boolean? = null,
    var roundedCorners: RoundedCornersData? = null,
    var blur: Float? = null,
    var grayscale: Boolean? = null,
    var rotate: Float? = null,
    var elevation: ElevationData? = null,
    var width: Float? = null,
    var height: Float? = null,
    var crossfade: Int? = null,
    var scale: String? = null
) : Serializable, Consumer<FloxImageData?> {

    override fun accept(other: FloxImageData?) {
        mergeFrom(other)
    }

    /**
     * A null other changes nothing, and null fields in other keep the current values, so a field
     * can never be cleared back to null. Example: current circle = true, other circle = null, blur
     * = 2f → circle stays true, blur becomes 2f. src is non-null, so it is always replaced when
     * other exists.
     */
    fun mergeFrom(other: FloxImageData?) {
        other?.src?.let { src = it }
        other?.circle?.let { circle = it }
        other?.roundedCorners?.let { roundedCorners = it }
        other?.blur?.let { blur = it }
        other?.grayscale?.let { grayscale = it }
        other?.rotate?.let { rotate = it }
        other?.elevation?.let { elevation = it }
        other?.width?.let { width = it }
        other?.height?.let { height = it }
        other?.crossfade?.let { crossfade = it }
        other?.scale?.let { scale = it }
    }

    companion object {
        /**
         * Component type key for image bricks.
         */
        const val TYPE = "flox:image"
    }
}
