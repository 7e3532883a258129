/*
 * Holds a single optional label for the seller component, which defaults to null when absent.
 */
package com.quanerex.android.advertising.cards.models.seller

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SellerComponentDTO(val label: LabelDTO? = null) : ComponentDTO()
