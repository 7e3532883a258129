/*
 * A component model with no fields of its own, marked @Model like its siblings.
 */
package com.quanerex.android.advertising.cards.models.unknown

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class UnknownComponentDTO : ComponentDTO()
