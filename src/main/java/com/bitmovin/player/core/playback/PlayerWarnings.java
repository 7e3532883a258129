/*
 * Emits, on the given emitter, a PlayerEvent.Warning carrying the code
 * FeatureContextuallyUnsupported and the caller's message; the public method only forwards to the
 * private one.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.events.EventEmitter3;

public abstract class PlayerWarnings {

    public static final void emitFeatureWarning(EventEmitter3 eventEmitter, String message) {
        emitWarning(eventEmitter, message);
    }

    private static final void emitWarning(EventEmitter3 eventEmitter, String message) {
        eventEmitter.emit(new PlayerEvent.Warning(PlayerWarningCode.FeatureContextuallyUnsupported, message));
    }
}
