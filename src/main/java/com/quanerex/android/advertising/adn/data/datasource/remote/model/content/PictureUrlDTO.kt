/*
 * Carries a picture's source string, null when the payload omits it.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PictureUrlDTO(
    val src: String?
)
