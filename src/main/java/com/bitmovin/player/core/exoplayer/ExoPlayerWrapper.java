/*
 * Contract over a Media3-based player, covering playback control, media source and track setup,
 * listener registration, surface binding and state queries. The methods that take a kotlin
 * Continuation and return Object are Kotlin suspend functions seen from Java. They either return
 * their result directly or return the coroutine-suspended marker and resume the continuation
 * later.
 */
package com.bitmovin.player.core.exoplayer;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface ExoPlayerWrapper {
   int getAudioSessionId();

   /**
    * Suspending counterpart of seekTo(long). This method, prepareAndAwait, setPlayWhenReadyAsync
    * and releaseAsync must be called from a coroutine, which resumes through the continuation.
    */
   Object seekToAsync(final long positionMs, final Continuation continuation);

   Object prepareAndAwait(final Continuation continuation);

   Object setPlayWhenReadyAsync(final boolean playWhenReady, final Continuation continuation);

   void setRepeatMode(final int repeatMode);

   void seekToWithParameters(final long positionMs, final SeekParameters seekParameters);

   /**
    * resetPosition chooses whether the playback position goes back to the default or is kept when
    * this list replaces the current sources.
    */
   void setMediaSourceList(final List mediaSourceList, final boolean resetPosition);

   void setTrackOverrides(final Set trackOverrides);

   void addAnalyticsListener(final AnalyticsListener analyticsListener);

   void addListener(final Player.Listener listener);

   void addMediaSource(final int index, final MediaSource mediaSource);

   Object releaseAsync(final Continuation continuation);

   void clearMediaItems();

   void setDisabledTrackTypes(final Set disabledTrackTypes);

   Format getAudioFormat();

   long getBufferedPosition();

   long getCurrentLiveOffset();

   long getCurrentPosition();

   Timeline getCurrentTimeline();

   Tracks getCurrentTracks();

   long getDuration();

   boolean getPlayWhenReady();

   Looper getPlaybackLooper();

   PlaybackParameters getPlaybackParameters();

   int getPlaybackState();

   RendererCapabilities[] getRendererCapabilities();

   int getRendererCount();

   int getRendererType(final int rendererIndex);

   Format getVideoFormat();

   boolean isCurrentMediaItemLive();

   void prepare();

   void release();

   void removeAnalyticsListener(final AnalyticsListener analyticsListener);

   void removeListener(final Player.Listener listener);

   /**
    * mediaItemIndex selects an item within the current timeline; the single-argument overload
    * seeks within the current item.
    */
   void seekTo(final int mediaItemIndex, final long positionMs);

   void seekTo(final long positionMs);

   void setPlayWhenReady(final boolean playWhenReady);

   void setPlaybackParameters(final PlaybackParameters playbackParameters);

   void setSeekParameters(final SeekParameters seekParameters);

   void setVideoFrameMetadataListener(final VideoFrameMetadataListener videoFrameMetadataListener);

   void setVideoSurface(final Surface surface);

   void setVideoSurfaceHolder(final SurfaceHolder surfaceHolder);

   void setVideoTextureView(final TextureView textureView);

   void setVolume(final float volume);

   void stop();
}
