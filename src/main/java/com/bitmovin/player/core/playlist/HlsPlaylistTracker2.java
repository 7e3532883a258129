/*
 * Extends the c_2 playlist tracker so that a load error that ErrorClassifier marks as permanent
 * returns Loader.e without consulting the superclass. This applies both to the tracker's own loads
 * and to each per-URI PlaylistBundle. createBundles builds those bundles with a second data-source
 * factory kept in a field, while the base factory goes to super. The generic callbacks cast their
 * loadable to q_2 and forward it to the typed overloads.
 */
package com.bitmovin.player.core.playlist;

import android.net.Uri;

import androidx.media3.exoplayer.hls.f_2;
import androidx.media3.exoplayer.hls.playlist.i_2;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.m_2;
import androidx.media3.exoplayer.upstream.o_2;
import androidx.media3.exoplayer.upstream.q_2;

import com.bitmovin.player.core.diagnostics.ErrorClassifier;

import java.io.IOException;
import java.util.List;

public class HlsPlaylistTracker2 extends androidx.media3.exoplayer.hls.playlist.c_2 {
    /**
     * Used only for PlaylistBundle instances; the superclass receives baseDataSourceFactory
     * instead.
     */
    private final f_2 dataSourceFactory;

    /**
     * This is an inner, non-static class, so each bundle keeps a reference to the tracker that
     * created it.
     */
    public class PlaylistBundle extends androidx.media3.exoplayer.hls.playlist.c_2.c_3 {
        public PlaylistBundle(Uri uri, f_2 dataSourceFactory) {
            super(uri, dataSourceFactory);
        }

        @Override
        public Loader.c_2 onLoadError(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, IOException error, int errorCount) {
            return onLoadError((q_2) loadable, elapsedRealtimeMillis, loadDurationMillis, error, errorCount);
        }

        @Override
        public void onLoadStarted(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, int retryCount) {
            o_2.a(this, loadable, elapsedRealtimeMillis, loadDurationMillis, retryCount);
        }

        @Override
        public Loader.c_2 onLoadError(q_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, IOException error, int errorCount) {
            // Same shortcut as the tracker's own onLoadError: errorCount is not checked, so even
            // the first permanent error skips super.
            if (ErrorClassifier.isPermanentError(error)) {
                return Loader.e;
            }
            return super.onLoadError(loadable, elapsedRealtimeMillis, loadDurationMillis, error, errorCount);
        }
    }

    public HlsPlaylistTracker2(f_2 baseDataSourceFactory, f_2 dataSourceFactory, m_2 loadErrorHandlingPolicy, i_2 playlistParserFactory) {
        super(baseDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void createBundles(List list) {
        // The size is read once, and each element is cast to Uri, so an element of another type
        // throws ClassCastException. An empty list adds no bundles.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Uri uri = (Uri) list.get(i);
            PlaylistBundle playlistBundle = new PlaylistBundle(uri, this.dataSourceFactory);
            playlistBundles.put(uri, playlistBundle);
        }
    }

    @Override
    public Loader.c_2 onLoadError(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, IOException error, int errorCount) {
        // The q_2 cast routes the call to the typed overload below instead of back into this
        // method.
        return onLoadError((q_2) loadable, elapsedRealtimeMillis, loadDurationMillis, error, errorCount);
    }

    @Override
    public void onLoadStarted(Loader.e_2 loadable, long elapsedRealtimeMillis, long loadDurationMillis, int retryCount) {
        o_2.a(this, loadable, elapsedRealtimeMillis, loadDurationMillis, retryCount);
    }

    @Override
    public Loader.c_2 onLoadError(q_2 loadable,
                                  long elapsedRealTimeMillis,
                                  long loadDurationMillis,
                                  IOException error,
                                  int errorCount) {
        if (ErrorClassifier.isPermanentError(error)) {
            Loader.c_2 ERROR_PERMANENT = Loader.e;
            return ERROR_PERMANENT;
        }

        return super.onLoadError(loadable, elapsedRealTimeMillis, loadDurationMillis, error, errorCount);
    }
}
