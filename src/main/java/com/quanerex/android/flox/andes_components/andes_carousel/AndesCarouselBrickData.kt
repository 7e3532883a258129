/*
 * Holds a carousel brick's settings as nullable, mutable fields and lets a later payload overwrite
 * them one field at a time. accept hands the incoming instance to mergeFrom. mergeFrom copies each
 * non-null field and keeps the current value wherever the incoming field is null. The companion
 * carries the brick type string and the serialization version id.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2
import java.io.Serializable

@Model
data class AndesCarouselBrickData(
    var margin: String? = null,
    var mode: String? = null,
    var title: String? = null,
    var titleSize: String? = null,
    var paginator: Boolean? = null,
    var infinite: Boolean? = null,
    var autoplay: Boolean? = null,
    var autoplaySpeed: Int? = null,
    var onClick: FloxEvent<*>? = null,
    private var onChange: FloxEvent<*>? = null,
    var positionIndex: Int? = null,
    var positionSmoothAnimation: Boolean? = null
) : Serializable, Consumer2<AndesCarouselBrickData> {

    override fun accept(other: AndesCarouselBrickData) {
        mergeFrom(other)
    }

    /**
     * Merging of the data present in the provided argument into the current instance.
     *
     * @param data provided instance of Data to merge into the current instance.
     */
    fun mergeFrom(data: AndesCarouselBrickData?) {
        // If this holds title "A" and data holds title null, title stays "A"; if data holds "B",
        // title becomes "B". A null data leaves every field unchanged.
        data?.margin?.let { with(margin) { margin = it } }
        data?.mode?.let { with(mode) { mode = it } }
        data?.title?.let { with(title) { title = it } }
        data?.titleSize?.let { with(titleSize) { titleSize = it } }
        data?.paginator?.let { with(paginator) { paginator = it } }
        data?.infinite?.let { with(infinite) { infinite = it } }
        data?.autoplay?.let { with(autoplay) { autoplay = it } }
        data?.autoplaySpeed?.let { with(autoplaySpeed) { autoplaySpeed = it } }
        data?.onClick?.let { with(onClick) { onClick = it } }
        // onChange is private but can still be read from data, because Kotlin private access is
        // per class, not per instance.
        data?.onChange?.let { with(onChange) { onChange = it } }
        data?.positionIndex?.let { with(positionIndex) { positionIndex = it } }
        data?.positionSmoothAnimation?.let { with(positionSmoothAnimation) { positionSmoothAnimation = it } }
    }

    companion object {
        const val TYPE = "flox:andes_carousel"
        /**
         * Fixed version id that Java serialization compares when reading stored instances back.
         */
        private const val serialVersionUID = -6401400937933298637L
    }
}
