/*
 * Emits a player warning with caller-supplied text through the given event emitter, always tagged
 * as a contextually unsupported feature.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.events.EventEmitter3;

public abstract class WarningEmitter {
    public static final void emitWarning(EventEmitter3 eventEmitter, String message) {
        emitFeatureWarning(eventEmitter, message);
    }

    private static final void emitFeatureWarning(EventEmitter3 eventEmitterScope, String message) {
        // The message is used verbatim, with no prefix or code appended.
        eventEmitterScope.emit(new PlayerEvent.Warning(PlayerWarningCode.FeatureContextuallyUnsupported, message));
    }
}
