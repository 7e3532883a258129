/*
 * Holds a checkbox's mutable text, styling, checked and disabled state, and its check and uncheck
 * events. It also carries the validation constraints and field name it contributes as form
 * content. Each inherited update hook casts its argument to CheckboxData and forwards it to the
 * typed updateFrom, which throws ClassCastException for a non-null argument of another type.
 * Equality, hashing and text output cover only the nine constructor properties.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import addresses.flox.FloxChainLink
import java.io.Serializable

@Model
class CheckboxData(
    var text: String? = null,
    var textColor: String? = null,
    var textAppearance: String? = null,
    var checked: Boolean? = null,
    var disabled: Boolean? = null,
    var onChecked: List<FloxEvent<*>>? = null,
    var onUnchecked: List<FloxEvent<*>>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null
) : FloxBrickData(), FormBrickContent, Serializable {

    override fun updateFrom(other: FloxBrickData?) = updateFrom(other as CheckboxData?)

    override fun merge(other: Any?) = updateFrom(other as CheckboxData?)

    override fun setPrevious(previous: FloxChainLink?) = updateFrom(previous as CheckboxData?)

    /**
     * Calls the base class update, then overlays every non-null incoming field and leaves the rest
     * untouched. A null data argument changes only what the base update changes. Because only null
     * is skipped, an incoming checked of false does replace a current true, while a missing
     * checked leaves the current value as is.
     */
    fun updateFrom(data: CheckboxData?) {
        super.updateFrom(data)
        data?.apply {
            this@CheckboxData.text = text ?: this@CheckboxData.text
            this@CheckboxData.textColor = textColor ?: this@CheckboxData.textColor
            this@CheckboxData.textAppearance = textAppearance ?: this@CheckboxData.textAppearance
            this@CheckboxData.checked = checked ?: this@CheckboxData.checked
            this@CheckboxData.disabled = disabled ?: this@CheckboxData.disabled
            this@CheckboxData.onChecked = onChecked ?: this@CheckboxData.onChecked
            this@CheckboxData.onUnchecked = onUnchecked ?: this@CheckboxData.onUnchecked
            // Constraints and name are taken as whole values, so an incoming ConstraintsDTO
            // replaces the old one instead of being merged field by field.
            this@CheckboxData.constraints = constraints ?: this@CheckboxData.constraints
            this@CheckboxData.name = name ?: this@CheckboxData.name
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckboxData) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textAppearance != other.textAppearance) return false
        if (checked != other.checked) return false
        if (disabled != other.disabled) return false
        if (onChecked != other.onChecked) return false
        if (onUnchecked != other.onUnchecked) return false
        if (constraints != other.constraints) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Built from the same nine properties as equals, so equal checkboxes hash alike. Because
     * updateFrom mutates these fields, the hash changes after an update.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (textAppearance?.hashCode() ?: 0)
        result = 31 * result + (checked?.hashCode() ?: 0)
        result = 31 * result + (disabled?.hashCode() ?: 0)
        result = 31 * result + (onChecked?.hashCode() ?: 0)
        result = 31 * result + (onUnchecked?.hashCode() ?: 0)
        result = 31 * result + (constraints?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckboxData(text=$text, textColor=$textColor, textAppearance=$textAppearance, " +
            "checked=$checked, disabled=$disabled, onChecked=$onChecked, onUnchecked=$onUnchecked, " +
            "constraints=$constraints, name=$name)"
    }
}
