/*
 * Holds a button's mutable label, style, size, disabled and loading flags and click events, and
 * merges partial updates into itself. All three inherited update hooks cast their argument to
 * ButtonData and hand it to the typed updateFrom. A null argument passes through the cast, while a
 * non-null argument of another type throws ClassCastException.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import addresses.constraints2.FloxBrickData
import addresses.flox.FloxChainLink
import java.io.Serializable

@Model
class ButtonData(
    var text: String? = null,
    var style: String? = null,
    var size: String? = null,
    var disabled: Boolean? = null,
    var isLoading: Boolean? = null,
    var onClick: List<FloxEvent<*>>? = null
) : FloxBrickData(), Serializable {

    override fun updateFrom(other: FloxBrickData?) = updateFrom(other as ButtonData?)

    override fun merge(other: Any?) = updateFrom(other as ButtonData?)

    override fun setPrevious(previous: FloxChainLink?) = updateFrom(previous as ButtonData?)

    /**
     * Runs the base class update first, then copies each non-null field of data over this one.
     * Null fields keep the current value, so an update cannot clear a field. Example: with current
     * text "Pay", an incoming text of null and style "loud" leaves text "Pay" and sets style to
     * "loud".
     */
    fun updateFrom(data: ButtonData?) {
        super.updateFrom(data)
        // Inside apply the bare names read data's properties, while this@ButtonData names the
        // object being updated.
        data?.apply {
            this@ButtonData.text = text ?: this@ButtonData.text
            this@ButtonData.style = style ?: this@ButtonData.style
            this@ButtonData.size = size ?: this@ButtonData.size
            this@ButtonData.disabled = disabled ?: this@ButtonData.disabled
            this@ButtonData.isLoading = isLoading ?: this@ButtonData.isLoading
            this@ButtonData.onClick = onClick ?: this@ButtonData.onClick
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonData) return false

        if (text != other.text) return false
        if (style != other.style) return false
        if (size != other.size) return false
        if (disabled != other.disabled) return false
        if (isLoading != other.isLoading) return false
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (disabled?.hashCode() ?: 0)
        result = 31 * result + (isLoading?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonData(text=$text, style=$style, size=$size, disabled=$disabled, " +
            "isLoading=$isLoading, onClick=$onClick)"
    }
}
