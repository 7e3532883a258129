/*
 * Holds a highlight's icon, label, text style and display type, defaulting to a pill-shaped
 * primary highlight when the payload omits the type or class name.
 */
package com.quanerex.android.advertising.cards.models.highlight

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.IconDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.models.type.LabelType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * [ComponentDTO] that models the Highlight component.
 */
@Model
data class HighlightComponentDTO(
    val icon: IconDTO? = null,
    val label: LabelDTO? = null,
    val styles: TextStyle? = null,
    val type: LabelType? = LabelType.PILL,
    val className: String? = HighlightType.PRIMARY.value
) : ComponentDTO() {

    enum class HighlightType(val value: String) {
        PRIMARY("primary"),
        SECONDARY("secondary")
    }

    /**
     * Compares the raw class name string, so only exactly "secondary" counts; null or any other
     * value, including "primary", yields false.
     */
    val isSecondary: Boolean
        get() = className == HighlightType.SECONDARY.value
}
