/*
 * Carries a named value of any type as a serializable FloxChainLink. The next setter and
 * setPrevious both store into lastUpdate, so the later call overwrites the earlier one. Links must
 * be HiddenBrickData or null, since they are cast.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import addresses.flox.FloxChainLink
import java.io.Serializable

/**
 * Small generic component that just holds values
 */
@Model
data class HiddenBrickData(
    val name: String?,
    internal var value: Any? = null
) : FloxChainLink, Serializable {

    private var lastUpdate: HiddenBrickData? = null

    override var next: FloxChainLink?
        get() = lastUpdate
        set(value) {
            setLastUpdate(value as HiddenBrickData?)
        }

    override fun setPrevious(previous: FloxChainLink?) {
        setLastUpdate(previous as HiddenBrickData?)
    }

    fun setLastUpdate(lastUpdate: HiddenBrickData?) {
        this.lastUpdate = lastUpdate
    }

    fun mergeFrom(hiddenBrickData: HiddenBrickData?) {
        // A null update or a null value keeps the current value, so merging cannot clear it.
        value = hiddenBrickData?.value ?: this.value
    }
}
