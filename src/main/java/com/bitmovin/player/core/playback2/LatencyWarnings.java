/*
 * Warns listeners when a requested target latency is lower than the estimated latency limit.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.events.EventEmitter3;

public abstract class LatencyWarnings {

    public static final void emitTargetLatencyWarning(EventEmitter3 eventEmitter, Double estimatedLimit, Double targetLatency) {
        LatencyWarnings.checkTargetLatency(eventEmitter, estimatedLimit, targetLatency);
    }

    private static final void checkTargetLatency(EventEmitter3 eventEmitter, Double estimatedLimit, Double targetLatency) {
        // Nothing is emitted when either value is null or the limit is at or below the target;
        // e.g. a limit of 3.0 and a target of 2.0 emit TargetLatencyTooLowForCurrentNetworkQuality
        // with both numbers in the message.
        if (estimatedLimit != null && targetLatency != null) {
            if (estimatedLimit > targetLatency) {
                String warning = "Target latency " + targetLatency + " is not currently reachable without stalling (currently estimated limit is " + estimatedLimit + ")";
                eventEmitter.emit(new PlayerEvent.Warning(PlayerWarningCode.TargetLatencyTooLowForCurrentNetworkQuality, warning));
            }
        }
    }
}
