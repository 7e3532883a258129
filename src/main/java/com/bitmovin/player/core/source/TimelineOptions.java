/*
 * Adjusts a V_2.d_2 timeline window in place from SourceOptions. applyStartOffset rejects any
 * periodIndex but 0 and passes a computed live start to window.k for dynamic windows. Then, for
 * static windows or when the flag is true, it resolves the configured start offset against a
 * reference point and writes it to window.l. The live start is the HLS playlist offset subtracted
 * from window.f(), with window.d() as the fallback.
 */
package com.bitmovin.player.core.source;

import M0.V_2;

import androidx.media3.exoplayer.hls.h_2;
import androidx.media3.exoplayer.hls.playlist.f_2;

import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.core.drm2.TimeUtils;
import com.bitmovin.player.core.exoplayer.TimelineWindowUtils;

import kotlin.NoWhenBranchMatchedException;

public abstract class TimelineOptions {

    public static final void applyTimelineOptions(int periodIndex, V_2.d_2 window, SourceOptions sourceOptions, boolean forceLiveOffset) {
        applyStartOffset(periodIndex, window, sourceOptions, forceLiveOffset);
    }

    private static final void applyStartOffset(int periodIndex, V_2.d_2 window, SourceOptions sourceOptions, boolean isLiveStream) {
        // Only index 0 is accepted; for example, 1 throws IllegalStateException naming the index.
        if (periodIndex != 0) {
            throw new IllegalStateException(("Multi window timeline is unsupported: " + periodIndex).toString());
        }
        if (TimelineWindowUtils.isDynamicWindow(window)) {
            window.k(getLiveWindowStart(window));
            // Dynamic windows stop here unless the flag is true, so their start offset is applied
            // only on request.
            if (!isLiveStream) {
                return;
            }
        }
        Double startOffset = sourceOptions.getStartOffset();
        if (startOffset != null) {
            long startOffsetUs = TimeUtils.secondsToUs(startOffset.doubleValue());
            // A window.n equal to the sentinel leaves window.l untouched, because window.n is the
            // upper value passed with the result.
            if (window.n == -9223372036854775807L) {
                return;
            }
            TimelineReferencePoint startOffsetTimelineReference = sourceOptions.getStartOffsetTimelineReference();
            if (startOffsetTimelineReference == null) {
                // Without an explicit reference, TimelineWindowUtils picks one from the window.
                startOffsetTimelineReference = TimelineWindowUtils.getTimelineReferencePoint(window);
            }
            window.l = hH.j_2.o(resolveStartOffset(window, startOffsetUs, startOffsetTimelineReference), 0L, window.n);
        }
    }

    private static final long resolveStartOffset(V_2.d_2 window, long startOffsetUs, TimelineReferencePoint startOffsetTimelineReference) {
        // Dynamic windows measure End offsets from window.m, static ones from window.n.
        long windowLengthUs = TimelineWindowUtils.isDynamicWindow(window) ? window.m : window.n;
        switch (startOffsetTimelineReference) {
            case Start:
                return startOffsetUs;
            case End:
                // End offsets are added, so a negative one counts back: a length of 60_000_000
                // with -10_000_000 gives 50_000_000.
                return windowLengthUs + startOffsetUs;
            default:
                // Reached only for enum constants other than Start and End.
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final long getLiveWindowStart(V_2.d_2 window) {
        Long playlistOffset;
        long startUs;
        long rawEndUs = window.f();
        Long endValue = rawEndUs;
        if (rawEndUs == -9223372036854775807L) {
            endValue = null;
        }
        // A sentinel from window.f() becomes 0, which also makes 0 the upper value passed at the
        // end.
        long endUs = endValue != null ? endValue.longValue() : 0L;
        h_2 hlsManifest = TimelineWindowUtils.getHlsManifest(window);
        if (hlsManifest == null || hlsManifest.b == null) {
            playlistOffset = null;
        } else {
            playlistOffset = getPlaylistTimeOffset(hlsManifest.b);
        }
        // Example: endUs of 30_000_000 and a playlist offset of 9_000_000 give a start of
        // 21_000_000.
        if (playlistOffset != null) {
            startUs = endUs - playlistOffset.longValue();
        } else {
            long rawDefaultUs = window.d();
            Long defaultValue = rawDefaultUs;
            if (rawDefaultUs == -9223372036854775807L) {
                defaultValue = null;
            }
            // Without a playlist offset, window.d() is used unless it is the sentinel, in which
            // case the start equals endUs.
            startUs = defaultValue != null ? defaultValue.longValue() : endUs;
        }
        return hH.j_2.o(startUs, 0L, endUs);
    }

    /**
     * Picks the live offset from the playlist: the part-hold value when present and n is set, else
     * the hold-back value, else 3 times m. The result is in microseconds.
     */
    private static final Long getPlaylistTimeOffset(f_2 playlist) {
        Long offset;
        // A sentinel playlist.e yields null, which makes getLiveWindowStart fall back to
        // window.d().
        if (playlist.e == -9223372036854775807L) {
            offset = null;
        } else {
            f_2.f_3 control = playlist.v;
            long partOffset = control.d;
            if (partOffset != -9223372036854775807L && playlist.n != -9223372036854775807L) {
                offset = partOffset;
            } else {
                long holdOffset = control.c;
                if (holdOffset != -9223372036854775807L) {
                    offset = holdOffset;
                } else {
                    // Example: with both control values at the sentinel and m of 2_000_000, the
                    // offset is 6_000_000.
                    offset = 3 * playlist.m;
                }
            }
        }
        // The result is in microseconds, matching the value getLiveWindowStart subtracts it from.
        return offset;
    }
}
