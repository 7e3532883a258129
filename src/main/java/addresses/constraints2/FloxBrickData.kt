package addresses.constraints2

import addresses.flox.FloxChainLink
import app.permission.Consumer2
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import java.io.Serializable

/**
 * Base of the addresses bricks' data: the look every brick shares and the merge of an update into
 * it (the engine hands a brick's update to [accept], which keeps it as the [next] link the brick's
 * view draws).
 */
abstract class FloxBrickData : Consumer2<Any?>, FloxChainLink, Serializable {
    var visibility: Visibility? = null
    var backgroundColor: String? = null
    var shadow: Boolean? = null
    var cornerRadius: Int? = null
    var spacing: Spacing? = null

    /** Takes the shared fields that [other] sets, keeping the current ones otherwise. */
    open fun updateFrom(other: FloxBrickData?) {
        visibility = other?.visibility ?: visibility
        backgroundColor = other?.backgroundColor ?: backgroundColor
        shadow = other?.shadow ?: shadow
        cornerRadius = other?.cornerRadius ?: cornerRadius
        spacing = other?.spacing ?: spacing
    }

    open fun merge(other: Any?) = updateFrom(other as FloxBrickData?)

    @Transient
    override var next: FloxChainLink? = null

    override fun setPrevious(previous: FloxChainLink?) = Unit

    override fun accept(value: Any?) {
        merge(value)
        next = value as FloxChainLink?
    }
}
