/*
 * Turns a cast session error code into a player warning event and sends it through the given event
 * emitter, without throwing.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.events.EventEmitter3;

public abstract class CastErrorReporter {
    public static final void reportCastError(EventEmitter3 eventEmitter, int playerErrorCode) {
        emitRemotePlaybackWarning(eventEmitter, playerErrorCode);
    }

    private static final void emitRemotePlaybackWarning(EventEmitter3 eventEmitterScope, int playerErrorCode) {
        // The code is concatenated unchecked into the message. For example, code 15 gives
        // "...error code: 15 See", followed by a pointer to the cast status code reference.
        eventEmitterScope.emit(new PlayerEvent.Warning(PlayerWarningCode.RemotePlaybackFailed, "The cast session ended with an error code: " + playerErrorCode + " See https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes for details."));
    }
}
