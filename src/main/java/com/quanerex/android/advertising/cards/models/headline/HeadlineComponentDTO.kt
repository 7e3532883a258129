package com.quanerex.android.advertising.cards.models.headline

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The "HEADLINE" component: one label.
 */
@Model
data class HeadlineComponentDTO(val label: LabelDTO? = null) : ComponentDTO()
