/*
 * Subclasses r_2 and changes only load-error handling. An error that ErrorClassifier marks as
 * permanent returns Loader.e at once, and every other error is left to the superclass. The generic
 * callbacks narrow their arguments and forward them to the typed ones.
 */
package com.bitmovin.player.core.hls;

import M0.u_2;

import androidx.media3.exoplayer.drm.s_2;
import androidx.media3.exoplayer.hls.r_2;
import androidx.media3.exoplayer.source.N_2;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.m_2;
import androidx.media3.exoplayer.upstream.o_2;

import com.bitmovin.player.core.diagnostics.ErrorClassifier;

import java.io.IOException;
import java.util.Map;

public class HlsChunkLoader extends r_2 {
    public HlsChunkLoader(String uid, int trackType, r_2.b_2 callback, androidx.media3.exoplayer.hls.e_2 chunkSource, Map overridingDrmInitData, androidx.media3.exoplayer.upstream.b_2 allocator, long positionUs, u_2 muxedAudioFormat, androidx.media3.exoplayer.drm.u_2 drmSessionManager, s_2.a_2 drmEventDispatcher, m_2 loadErrorHandlingPolicy, N_2.a_2 mediaSourceEventDispatcher, int metadataType) {
        // All thirteen arguments pass to r_2 unchanged and in the same order.
        super(uid, trackType, callback, chunkSource, overridingDrmInitData, allocator, positionUs, muxedAudioFormat, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, metadataType);
    }

    @Override
    public Loader.c_2 onLoadError(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, IOException error, int errorCount) {
        // The cast makes Java pick the chunk-typed overload below. Without it, this call would
        // resolve to this same method and recurse until the stack overflows. A loadable of another
        // type throws ClassCastException.
        return onLoadError((androidx.media3.exoplayer.source.chunk.e_2) loadable, elapsedRealtimeMillis, loadDurationMillis, error, errorCount);
    }

    @Override
    public void onLoadStarted(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, int retryCount) {
        o_2.a(this, loadable, elapsedRealtimeMillis, loadDurationMillis, retryCount);
    }

    @Override
    public Loader.c_2 onLoadError(androidx.media3.exoplayer.source.chunk.e_2 chunk,
                                  long elapsedRealtimeMillis,
                                  long loadDurationMillis,
                                  IOException error,
                                  int errorCount) {
        // This check ignores errorCount, so a permanent error yields Loader.e on the first attempt
        // just as on the fifth, and super never sees it.
        if (ErrorClassifier.isPermanentError(error)) {
            Loader.c_2 ERROR_PERMANENT = Loader.e;
            return ERROR_PERMANENT;
        }

        return super.onLoadError(chunk, elapsedRealtimeMillis, loadDurationMillis, error, errorCount);
    }
}
