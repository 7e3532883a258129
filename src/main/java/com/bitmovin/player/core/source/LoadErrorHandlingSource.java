/*
 * Subclass of h0_2 that stops load retries at once for errors ErrorClassifier marks non-retryable
 * and otherwise keeps the superclass's decision. The Loader.e_2 overload casts and forwards to the
 * h0_2.c_2 overload, where the classification happens.
 */
package com.bitmovin.player.core.source;

import androidx.media3.exoplayer.source.N_2;
import androidx.media3.exoplayer.source.h0_2;
import androidx.media3.exoplayer.upstream.Loader;

import com.bitmovin.player.core.diagnostics.ErrorClassifier;

import java.io.IOException;
import java.util.List;

public class LoadErrorHandlingSource extends h0_2 {
    public LoadErrorHandlingSource(androidx.media3.datasource.i_2 spec, androidx.media3.datasource.f_2.a_2 factory, androidx.media3.datasource.t_2 listener, M0.u_2 format, long durationUs, androidx.media3.exoplayer.upstream.m_2 policy, N_2.a_2 dispatcher, boolean z) {
        // All eight arguments pass through to h0_2 unchanged.
        super(spec, factory, listener, format, durationUs, policy, dispatcher, z);
    }

    @Override
    public List getStreamKeys(List list) {
        return androidx.media3.exoplayer.source.A_2.a(this, list);
    }

    @Override
    public Loader.c_2 onLoadError(Loader.e_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        // The cast assumes every loadable reaching this source is an h0_2.c_2; anything else
        // throws ClassCastException.
        return onLoadError((h0_2.c_2) loadable, elapsedRealtimeMs, loadDurationMs, iOException, errorCount);
    }

    @Override
    public void onLoadStarted(Loader.e_2 loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        androidx.media3.exoplayer.upstream.o_2.a(this, loadable, elapsedRealtimeMs, loadDurationMs, retryCount);
    }

    @Override
    public Loader.c_2 onLoadError(h0_2.c_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        // Non-retryable errors return Loader.e directly, so the superclass never sees them and
        // errorCount plays no part.
        if (ErrorClassifier.isNonRetryable(iOException)) {
            return Loader.e;
        }
        // Every other error, whatever its errorCount, is decided by the superclass.
        return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, iOException, errorCount);
    }
}
