/*
 * Describes a picture by id, url, pixel size, aspect ratio and content mode, with every field
 * optional and Java-serializable.
 */
package com.quanerex.android.advertising.cards.models.picture

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class PictureComponentDTO(
    val aspectRatio: Double? = null,
    val id: String? = null,
    val height: Int? = null,
    val url: String? = null,
    val width: Int? = null,
    val contentMode: String? = null
) : Serializable {
    companion object {
        /**
         * Java serialization checks this fixed value when reading stored instances, so changing it
         * makes earlier serialized pictures fail to load.
         */
        private const val serialVersionUID = -107L
    }
}
