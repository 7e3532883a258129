/*
 * Holds an optional icon id and text style for a label icon; both default to null and the class is
 * Java-serializable.
 */
package com.quanerex.android.advertising.cards.models.label

import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class IconDTO(
    val iconId: String? = null,
    val styles: TextStyle? = null
) : Serializable
