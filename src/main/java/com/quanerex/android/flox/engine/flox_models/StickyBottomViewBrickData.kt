/*
 * Holds the brick for a sticky bottom view and updates it in place when accept receives another
 * instance of this class.
 */
package com.quanerex.android.flox.engine.flox_models

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class StickyBottomViewBrickData : Serializable, Consumer2<Any?> {
    var brick: FloxBrick<*>? = null
        private set

    fun updateFrom(newData: StickyBottomViewBrickData?) {
        newData?.brick?.let { brick = it }
    }

    override fun accept(value: Any?) {
        // A value of any other type casts to null, so the brick stays as it was.
        updateFrom(value as? StickyBottomViewBrickData)
    }

    companion object {
        const val TYPE = "sticky_bottom_view"
    }
}
