package com.quanerex.android.flox.andes_components.andes_thumbnail.badge

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

/**
 * Every field is nullable so a partial payload can be merged over a full one; null means "keep the
 * current value".
 */
@Model
data class AndesThumbnailBadgeBrickData(
    var size: String? = null,
    var resource: String? = null,
    var resourceType: String? = null,
    var thumbnailType: String? = null,
    var badgeType: String? = null,
    var badgeColor: String? = null,
    var pillText: String? = null,
) : Serializable, Consumer<AndesThumbnailBadgeBrickData> {
    companion object {
        /**
         * Brick type string that matches incoming bricks to this data class.
         */
        const val TYPE = "flox:andes_thumbnail_badge"
    }

    // Copies every non-null value of the given data into this instance.
    override fun accept(data: AndesThumbnailBadgeBrickData?) {
        // A null argument leaves this instance unchanged; a field cannot be cleared back to null
        // through accept.
        data?.let {
            it.size?.apply {
                size = this
            }
            it.resource?.apply {
                resource = this
            }
            it.resourceType?.apply {
                resourceType = this
            }
            it.thumbnailType?.apply {
                thumbnailType = this
            }
            it.badgeType?.apply {
                badgeType = this
            }
            it.badgeColor?.apply {
                badgeColor = this
            }
            it.pillText?.apply {
                pillText = this
            }
        }
    }
}
