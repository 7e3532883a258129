/*
 * Wraps a LiveSyncController in a new TimeServiceLowLatencyApi. get() fetches the controller from
 * the provider on every call and passes it to the static create overload, so each call returns a
 * separate wrapper object.
 */
package com.bitmovin.player.core.factories;

import com.bitmovin.player.core.playback2.LiveSyncController;

public final class SelectionFactory implements kF.b_2 {
    private final QG.a_2 provider;

    public SelectionFactory(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public TimeServiceLowLatencyApi get() {
        return create((LiveSyncController) this.provider.get());
    }

    public static SelectionFactory create(QG.a_2 provider) {
        return new SelectionFactory(provider);
    }

    public static TimeServiceLowLatencyApi create(LiveSyncController liveSyncController) {
        return new TimeServiceLowLatencyApi(liveSyncController);
    }
}
