/*
 * Holds the settings of one thumbnail inside a group and merges partial updates: accept casts the
 * incoming object and passes it to updateFrom, which copies only the non-null fields.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesCymeVanBrickItemData(
    var accentColor: String? = null,
    var assetType: String? = null,
    var scaleType: String? = null,
    var resource: String? = null,
    var resourceType: String? = null,
    var hierarchy: String? = null,
    var placeholder: String? = null
) : Serializable, Consumer2<Any?> {

    // Copies every non-null value of the given data into this instance.
    fun updateFrom(data: AndesCymeVanBrickItemData?) {
        // For example, an update with only resource set changes resource and keeps the other six
        // fields, and no field can be reset to null this way.
        data?.also {
            it.accentColor?.let { accentColor = it }
            it.assetType?.let { assetType = it }
            it.scaleType?.let { scaleType = it }
            it.resource?.let { resource = it }
            it.resourceType?.let { resourceType = it }
            it.hierarchy?.let { hierarchy = it }
            it.placeholder?.let { placeholder = it }
        }
    }

    override fun accept(data: Any?) {
        updateFrom(data as AndesCymeVanBrickItemData?)
    }

    companion object {
        const val TYPE = "flox:andes_thumbnail_multiple_item"
    }
}
