/*
 * Serializable icon model, holding a drawable name and an orientation string, compared by value so
 * AndesButtonBrickData.equals compares icons by content.
 */
package com.quanerex.android.flox.andes_components.andes_button

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class AndesButtonIconFlox(
    var name: String? = null,
    var orientation: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesButtonIconFlox) return false

        if (name != other.name) return false
        if (orientation != other.orientation) return false

        return true
    }

    /**
     * Null fields hash as 0, so an icon with both fields null gives 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (orientation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AndesButtonIconFlox(name=$name, orientation=$orientation)"
    }
}
