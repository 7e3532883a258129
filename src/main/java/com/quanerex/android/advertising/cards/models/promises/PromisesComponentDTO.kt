/*
 * Holds an optional icon, label and text style for a promises component. Every field defaults to
 * null, so an instance can still be built when any part is absent.
 */
package com.quanerex.android.advertising.cards.models.promises

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.IconDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PromisesComponentDTO(
    val icon: IconDTO? = null,
    val label: LabelDTO? = null,
    val styles: TextStyle? = null
) : ComponentDTO()
