/*
 * Serializable model of optional style overrides for a pill badge; createModifier reads each
 * field, and a null field leaves the builder untouched.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
data class AndesBadgePillModifierData(
    var padding: AndesBadgePillPaddingData? = null,
    var fontSize: Float? = null,
    var height: Float? = null,
    var backgroundColor: String? = null,
    var textColor: String? = null,
) : Serializable, Consumer<AndesBadgePillModifierData> {

    // Copies the non-null values of other into this instance
    override fun accept(other: AndesBadgePillModifierData?) {
        if (other == null) return

        // padding is replaced as a whole object, not merged side by side: an other.padding with
        // only top set discards this instance's left, right and bottom.
        padding = other.padding ?: padding
        fontSize = other.fontSize ?: fontSize
        height = other.height ?: height
        backgroundColor = other.backgroundColor ?: backgroundColor
        textColor = other.textColor ?: textColor
    }
}
