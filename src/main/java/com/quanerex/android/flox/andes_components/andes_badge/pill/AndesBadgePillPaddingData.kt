/*
 * Serializable model of per-side padding in nullable Ints; createModifier turns it into a Padding
 * once any side is non-null.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
data class AndesBadgePillPaddingData(
    var left: Int? = null,
    var top: Int? = null,
    var right: Int? = null,
    var bottom: Int? = null
) : Serializable, Consumer<AndesBadgePillPaddingData> {

    // Copies the non-null values of other into this instance
    override fun accept(other: AndesBadgePillPaddingData?) {
        if (other == null) return

        // The merge works side by side: an other with left = 4 and the rest null changes only
        // left.
        left = other.left ?: left
        top = other.top ?: top
        right = other.right ?: right
        bottom = other.bottom ?: bottom
    }
}
