/*
 * Holds a single optional label for the shipping component, shaped the same as the seller
 * component.
 */
package com.quanerex.android.advertising.cards.models.shipping

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ShippingComponentDTO(val label: LabelDTO? = null) : ComponentDTO()
