/*
 * Wraps a nullable list of RebatesDTO entries. A missing list stays null rather than becoming
 * empty.
 */
package com.quanerex.android.advertising.cards.models.rebates

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RebatesComponentDTO(val tags: List<RebatesDTO>? = null) : ComponentDTO()
