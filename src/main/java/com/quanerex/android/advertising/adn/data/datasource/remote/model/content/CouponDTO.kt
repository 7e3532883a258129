/*
 * Holds optional coupon text with its text and background colors, all null unless given.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class CouponDTO(
    val text: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
