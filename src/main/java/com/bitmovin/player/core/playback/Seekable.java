/*
 * Declares one seek operation taking a time, an autoplay flag and a SeekMode, plus a static helper
 * that fills in omitted arguments before calling it.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.SeekMode;

public interface Seekable {

    abstract class SeekableDefaults {
        // Bit 2 of the mask marks an omitted autoplay argument, bit 4 an omitted mode.
        public static void seekWithDefaults$default(Seekable seekable, double time, boolean autoplay, SeekMode mode, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: timeShift");
            }
            // With mask 6 both defaults apply, giving seek(time, true, null). With mask 0 the
            // passed autoplay and mode are used unchanged.
            seekable.seek(time, (mask & 2) != 0 ? true : autoplay, (mask & 4) != 0 ? null : mode);
        }
    }

    void seek(double time, boolean autoplay, SeekMode mode);
}
