/*
 * Serializable model of a pill badge icon's side, drawable resource name and accessibility text,
 * which can be updated in place from another instance through accept.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
data class AndesBadgePillIconData(
    var orientation: String? = null,
    var resource: String? = null,
    var accessibilityText: String? = null,
) : Serializable, Consumer<AndesBadgePillIconData> {

    // Copies the non-null values of other into this instance
    override fun accept(other: AndesBadgePillIconData?) {
        // A null other changes nothing, and a null field in other keeps the current value, so
        // accept can never clear a field.
        if (other == null) return

        orientation = other.orientation ?: orientation
        resource = other.resource ?: resource
        accessibilityText = other.accessibilityText ?: accessibilityText
    }
}
