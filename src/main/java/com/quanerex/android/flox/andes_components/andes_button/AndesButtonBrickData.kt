/*
 * Holds the data of an andes_button brick and applies updates to it in place. The accept method
 * takes an incoming model and merges it into the current instance, so observers keep the same
 * object. Value-based equals and hashCode let two instances with the same content compare equal.
 */
package com.quanerex.android.flox.andes_components.andes_button

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class AndesButtonBrickData(
    var text: String? = null,
    var hierarchy: String? = null,
    var size: String? = null,
    var icon: AndesButtonIconFlox? = null,
    var enabled: Boolean = true,
    var onClick: FloxEvent<*>? = null,
    var loading: Boolean = false
) : Serializable, Consumer2<Any> {

    /**
     * A model of any other type makes the cast throw; a null model leaves this instance unchanged.
     */
    override fun accept(model: Any?) {
        mergeFrom(model as AndesButtonBrickData?)
    }

    @Suppress("CyclomaticComplexMethod")
    fun mergeFrom(updateData: AndesButtonBrickData?) {
        // Nullable fields are copied only when the update sets them, so an update with a null text
        // keeps the old text. Enabled and loading have no null state and are always overwritten.
        // For example, an update built with defaults resets enabled to true and loading to false.
        updateData?.let {
            it.text?.apply { text = it.text }
            it.hierarchy?.apply { hierarchy = it.hierarchy }
            it.size?.apply { size = it.size }
            it.icon?.apply { icon = it.icon }
            enabled = it.enabled
            it.onClick?.apply { onClick = it.onClick }
            loading = it.loading
        }
    }

    companion object {
        const val TYPE = "andes_button"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesButtonBrickData) return false

        if (text != other.text) return false
        if (hierarchy != other.hierarchy) return false
        if (size != other.size) return false
        if (icon != other.icon) return false
        if (enabled != other.enabled) return false
        if (onClick != other.onClick) return false
        if (loading != other.loading) return false
        return true
    }

    /**
     * Fields are combined in the same order as equals, with factor 31; null counts as 0 and true
     * as 1, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (hierarchy?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (if (loading) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AndesButtonBrickData(text=$text, hierarchy=$hierarchy, size=$size, icon=$icon, enabled=$enabled," +
            " onClick=$onClick, loading=$loading)"
    }
}
