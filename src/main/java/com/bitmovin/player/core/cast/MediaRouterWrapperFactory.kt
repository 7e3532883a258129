/*
 * Creates the route provider from the application context, so a passed activity is never handed to
 * the MediaRouter.
 */
package com.bitmovin.player.core.cast

import android.content.Context
import androidx.mediarouter.media.MediaRouter

internal object MediaRouterWrapperFactory {
    fun create(context: Context): CastRouteProvider {
        return MediaRouterWrapper(
            MediaRouter.getInstance(context.applicationContext),
        )
    }
}
