/*
 * Receives a RemoteMediaClient to attach to, and a reset call.
 */
package com.bitmovin.player.core.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public interface CastSessionListener2 {

    void attachClient(RemoteMediaClient client);

    void reset();
}
