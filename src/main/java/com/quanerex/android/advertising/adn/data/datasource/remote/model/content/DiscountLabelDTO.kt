/*
 * Pairs a discount label text with the previous amount as a BigDecimal, both nullable.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model
import java.math.BigDecimal

@Model
data class DiscountLabelDTO(
    val text: String?,
    val previousAmount: BigDecimal?
)
