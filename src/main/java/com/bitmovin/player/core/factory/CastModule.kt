/*
 * Exposes the CastContext by delegating its creation to the given ComponentFactory, so that
 * factory alone decides how the context is obtained.
 */
package com.bitmovin.player.core.factory

import android.content.Context
import com.bitmovin.player.core.drm2.ComponentFactory
import com.google.android.gms.cast.framework.CastContext

internal abstract class CastModule {
    companion object {

        fun createCastContext(dependencyCreator: ComponentFactory, context: Context): CastContext {
            return dependencyCreator.createCastContext(context)
        }
    }
}
