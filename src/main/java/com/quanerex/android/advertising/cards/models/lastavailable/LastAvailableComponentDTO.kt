package com.quanerex.android.advertising.cards.models.lastavailable

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The "LAST_AVAILABLE" component: one label.
 */
@Model
data class LastAvailableComponentDTO(val label: LabelDTO? = null) : ComponentDTO()
