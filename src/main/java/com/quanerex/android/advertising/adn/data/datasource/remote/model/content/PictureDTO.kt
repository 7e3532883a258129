/*
 * Wraps an optional PictureUrlDTO, so a picture may arrive without a URL.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PictureDTO(
    val url: PictureUrlDTO?
)
