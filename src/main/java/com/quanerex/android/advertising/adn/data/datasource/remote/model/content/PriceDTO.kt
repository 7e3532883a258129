/*
 * Holds an exact BigDecimal amount with its currency id and an optional discount label.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model
import java.math.BigDecimal

@Model
data class PriceDTO(
    val amount: BigDecimal,
    val currencyId: String,
    val discountLabel: DiscountLabelDTO?,
)
