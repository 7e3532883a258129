/*
 * Holds a divider's optional height as a Dimension and merges partial updates into it through the
 * same cast-and-forward hooks as the other brick data classes.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import addresses.constraints2.FloxBrickData
import addresses.flox.FloxChainLink
import java.io.Serializable

@Model
class DividerData(
    var height: Dimension? = null
) : FloxBrickData(), Serializable {

    override fun updateFrom(other: FloxBrickData?) = updateFrom(other as DividerData?)

    override fun merge(other: Any?) = updateFrom(other as DividerData?)

    override fun setPrevious(previous: FloxChainLink?) = updateFrom(previous as DividerData?)

    /**
     * Unlike ButtonData, this assigns height before calling the base update. A null data argument
     * or a null incoming height keeps the current height.
     */
    fun updateFrom(data: DividerData?) {
        height = data?.height ?: height
        super.updateFrom(data)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerData) return false

        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        return height?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DividerData(height=$height)"
    }
}
