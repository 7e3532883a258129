/*
 * Describes the image at the left of a list row. The delegate turns resourceType into a thumbnail
 * type, loads the resource named by name, and maps scale to an ImageView scale type. Fields are
 * set at construction and changed afterwards only through mergeFrom, which accept reaches after
 * casting its argument.
 */
package com.quanerex.android.flox.andes_components.andes_list

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import app.permission.Consumer2

@Model
class LeftContent(
    resourceType: String? = null,
    name: String? = null,
    scale: String? = null
) : FormBaseData(), Consumer2<Any?> {
    var resourceType: String? = resourceType
        private set

    var name: String? = name
        private set

    var scale: String? = scale
        private set

    /**
     * A non-null argument of any other type fails the cast with ClassCastException.
     */
    override fun accept(data: Any?) = mergeFrom(data as LeftContent?)

    fun mergeFrom(data: LeftContent?) {
        // A null data leaves the object unchanged, and only its non-null fields are copied, so a
        // merge can never clear a field.
        data?.let {
            it.resourceType?.let { resourceType = it }
            it.name?.let { name = it }
            it.scale?.let { scale = it }
        }
    }

    /**
     * Two instances with equal strings are equal, which AndesListItemFlox.equals relies on when it
     * compares leftContent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeftContent) return false

        if (resourceType != other.resourceType) return false
        if (name != other.name) return false
        if (scale != other.scale) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an instance with all three fields null hashes to 0.
        var result = resourceType?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeftContent(resourceType=$resourceType, name=$name, scale=$scale)"
    }
}
