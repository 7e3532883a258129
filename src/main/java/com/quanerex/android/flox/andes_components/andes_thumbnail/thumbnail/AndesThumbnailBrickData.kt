/*
 * Holds one thumbnail's settings as nullable fields and merges updates into itself: accept casts
 * its argument and hands it to updateFrom, which overwrites only the fields the update carries.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesThumbnailBrickData(
    var accentColor: String? = null,
    var hierarchy: String? = null,
    var resource: String? = null,
    var resourceType: String? = null,
    var placeholder: String? = null,
    var assetType: String? = null,
    var thumbnailShape: String? = null,
    var size: String? = null,
    var enabled: Boolean? = null,
    var scaleType: String? = null
) : Serializable, Consumer2<Any?> {

    companion object {
        /**
         * Identifier string kept on the companion so it can be read without an instance.
         */
        const val TYPE = "flox:andes_thumbnail"
    }

    /**
     * A null argument changes nothing, and an object of any other class fails the cast.
     */
    override fun accept(data: Any?) {
        updateFrom(data as AndesThumbnailBrickData?)
    }

    // Copies every non-null value of the given data into this instance.
    fun updateFrom(data: AndesThumbnailBrickData?) {
        // Nulls are skipped, so a field can be changed here but never cleared back to null.
        data?.also {
            it.resource?.let { resource = it }
            it.resourceType?.let { resourceType = it }
            it.placeholder?.let { placeholder = it }
            it.assetType?.let { assetType = it }
            it.thumbnailShape?.let { thumbnailShape = it }
            it.size?.let { size = it }
            it.enabled?.let { enabled = it }
            it.scaleType?.let { scaleType = it }
            it.accentColor?.let { accentColor = it }
            it.hierarchy?.let { hierarchy = it }
        }
    }
}
