/*
 * Groups the labels of a price display, such as original value, crossed-out price, discount and
 * installments, as a ComponentDTO subtype.
 */
package com.quanerex.android.advertising.cards.models.price

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * None of the six parameters has a default, so every caller must pass each label, even when
 * passing null.
 */
@Model
data class PriceComponentDTO(
    val crossOutedPrice: LabelDTO?,
    val discount: LabelDTO?,
    val from: LabelDTO?,
    val installments: LabelDTO?,
    val originalValue: LabelDTO?,
    val subtitle: LabelDTO?
) : ComponentDTO()
