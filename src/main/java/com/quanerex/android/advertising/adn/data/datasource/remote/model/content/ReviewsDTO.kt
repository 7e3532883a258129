/*
 * Holds an average rating and a review total, both declared with zero defaults.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ReviewsDTO(
    val ratingAverage: Float = 0f,
    val total: Int = 0
)
