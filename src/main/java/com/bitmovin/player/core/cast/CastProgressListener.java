/*
 * Adapts the RemoteMediaClient progress callback to a CastStateManager by passing both long values
 * unchanged, together with the stored manager, to a static handler.
 */
package com.bitmovin.player.core.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastProgressListener implements RemoteMediaClient.ProgressListener {

    public final CastStateManager controller;

    public CastProgressListener(CastStateManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        CastStateManager.onProgressUpdated(this.controller, progressMs, durationMs);
    }
}
