/*
 * Pairs two highlight components, an info part and a tag part, as one rebate entry. Either part
 * may be null on its own.
 */
package com.quanerex.android.advertising.cards.models.rebates

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.highlight.HighlightComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RebatesDTO(
    val info: HighlightComponentDTO? = null,
    val tag: HighlightComponentDTO? = null
) : ComponentDTO()
