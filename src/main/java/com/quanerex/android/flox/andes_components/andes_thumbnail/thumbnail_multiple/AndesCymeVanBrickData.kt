/*
 * Describes a group of thumbnails with its list of item data, and merges partial updates through
 * accept and updateFrom the same way the single thumbnail data does.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesCymeVanBrickData(
    var type: String? = null,
    var size: String? = null,
    var shape: String? = null,
    var overflow: Int? = null,
    var placeholder: String? = null,
    var items: List<AndesCymeVanBrickItemData>? = null
) : Serializable, Consumer2<Any?> {

    // Copies every non-null value of the given data into this instance.
    fun updateFrom(data: AndesCymeVanBrickData?) {
        data?.also {
            // A non-null list replaces the whole current list; its items are not merged one by one
            // through their own updateFrom.
            it.items?.let { items = it }
            it.type?.let { type = it }
            it.size?.let { size = it }
            it.shape?.let { shape = it }
            it.overflow?.let { overflow = it }
            it.placeholder?.let { placeholder = it }
        }
    }

    /**
     * A null argument leaves every field as it is.
     */
    override fun accept(data: Any?) {
        updateFrom(data as AndesCymeVanBrickData?)
    }

    companion object {
        const val TYPE = "flox:andes_thumbnail_multiple"
    }
}
