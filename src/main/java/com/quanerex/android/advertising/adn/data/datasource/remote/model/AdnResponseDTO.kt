package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The ADN service's answer (`GET adn/api`): its ad items. Written from its callers: the remote
 * data source refuses an answer without `data`, and the template mapper takes the first of its
 * items.
 */
@Model
data class AdnResponseDTO(
    val data: List<ItemDTO>? = null
) {
    val items: List<ItemDTO>
        get() = data.orEmpty()
}
