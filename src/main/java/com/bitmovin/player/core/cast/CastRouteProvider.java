/*
 * Wraps MediaRouter access: the selected route, plus adding a callback for a selector and removing
 * it again.
 */
package com.bitmovin.player.core.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public interface CastRouteProvider {

    MediaRouter.RouteInfo getSelectedRoute2();

    void addCallback(MediaRouteSelector mediaRouteSelector, MediaRouter.Callback callback);

    void removeCallback(MediaRouter.Callback callback);
}
