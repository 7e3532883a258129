/*
 * Provides no VR renderer: getRenderer always returns null, so callers must handle its absence.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.vr.VrRenderer

internal abstract class VrRendererFactory {

    companion object {
        fun getRenderer(): VrRenderer? {
            return null
        }
    }
}
