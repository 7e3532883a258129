/*
 * Turns an OfflineOptionKey into a StateKey, copying its period and group indexes and using its
 * streamIndex as the track index.
 */
package com.bitmovin.player.core.offline2;

import media.OfflineOptionKey;

public abstract class StateKeys {
    public static final StateKey toStateKey(OfflineOptionKey offlineOptionKey) {
        return createStateKey(offlineOptionKey);
    }

    private static final StateKey createStateKey(OfflineOptionKey offlineOptionKey) {
        return new StateKey(offlineOptionKey.periodIndex, offlineOptionKey.groupIndex,
                offlineOptionKey.streamIndex);
    }
}
