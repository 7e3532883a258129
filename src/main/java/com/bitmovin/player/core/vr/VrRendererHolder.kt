package com.bitmovin.player.core.vr

import com.bitmovin.player.api.vr.VrRenderer
import kotlin.properties.Delegates

/**
 * Holds a [VrRenderer] and provides a callback for when it changes.
 */
internal class VrRendererHolder(initialRenderer: VrRenderer?) {

    /**
     * Called with the old and new renderer on every assignment, including one that sets the same
     * value.
     */
    var onRendererChanged: ((old: VrRenderer?, new: VrRenderer?) -> Unit)? = null

    var renderer: VrRenderer? by Delegates.observable(initialRenderer) { _, oldValue, newValue ->
        onRendererChanged?.invoke(oldValue, newValue)
    }
}
