package com.quanerex.android.advertising.cards.models.item

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.bookmark.BookmarkComponentDTO
import com.quanerex.android.advertising.cards.models.picture.PictureComponentDTO
import com.quanerex.android.advertising.cards.models.settings.ItemSettings
import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * Composition of components that represents an item.
 */
@Model
data class ItemDTO(
    val bookmark: BookmarkComponentDTO? = null,
    val components: List<ComponentDTO>? = null,
    val id: String? = null,
    var itemSettings: ItemSettings? = null,
    val picture: PictureComponentDTO? = null
) : Serializable
