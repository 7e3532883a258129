package com.quanerex.android.advertising.cards.models.attributes

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * [ComponentDTO] that models the Attributes component.
 */
@Model
data class AttributesComponentDTO(
    val label: LabelDTO? = null
) : ComponentDTO()
