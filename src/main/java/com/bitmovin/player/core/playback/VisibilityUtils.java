/*
 * Decides whether a playhead mode counts as internal. isInternal forwards to isInternalSource,
 * which always treats an idle mode as internal, and treats a seek mode or a seek-request mode as
 * internal only when its origin is SeekOrigin.Internal.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.state.PlayheadMode;
import com.bitmovin.player.core.state.SeekOrigin;
import kotlin.NoWhenBranchMatchedException;

public abstract class VisibilityUtils {
    private static final boolean isInternalSource(PlayheadMode mode) {
        if (mode instanceof PlayheadMode.IdlePlayheadMode) {
            return true;
        }
        if (mode instanceof PlayheadMode.SeekPlayheadMode) {
            PlayheadMode.SeekPlayheadMode seekPlayheadMode = (PlayheadMode.SeekPlayheadMode) mode;
            if (seekPlayheadMode.getOrigin() == SeekOrigin.Internal) {
                return true;
            }
            return false;
        }
        // A null mode, or any PlayheadMode that is not idle, seek or seek request, reaches this
        // branch and throws NoWhenBranchMatchedException, so a new mode subclass must be handled
        // above.
        if (!(mode instanceof PlayheadMode.SeekRequest)) {
            throw new NoWhenBranchMatchedException();
        }
        PlayheadMode.SeekRequest seekRequest = (PlayheadMode.SeekRequest) mode;
        if (seekRequest.getOrigin() == SeekOrigin.Internal) {
            return true;
        }
        return false;
    }

    public static final boolean isInternal(PlayheadMode mode) {
        return isInternalSource(mode);
    }
}
