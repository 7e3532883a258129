package com.quanerex.android.advertising.cards.models.bookmark

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * [ComponentDTO] that models the Bookmark component.
 */
@Model
data class BookmarkComponentDTO(
    val itemId: String? = null,
    val alt: String = "",
    val bookmarked: Boolean = false
) : ComponentDTO()
