/*
 * Base Media3 Player.Listener that subclasses extend so they override only the callbacks they
 * need. Most methods forward to the interface's default implementation through
 * Player.Listener.super, so behaviour stays the same as not overriding them at all. A handful of
 * callbacks have empty bodies instead, so their events are dropped unless a subclass overrides
 * them. The class holds no state and declares no abstract methods, but being abstract it can only
 * be used through a subclass.
 */
package com.bitmovin.player.core.exoplayer;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public abstract class ExoPlayerListener implements Player.Listener {
   public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
      Player.Listener.super.onAudioAttributesChanged(audioAttributes);
   }

   public void onAudioSessionIdChanged(int audioSessionId) {
      Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
   }

   @Override
   public void onAvailableCommandsChanged(Player.Commands availableCommands) {
      Player.Listener.super.onAvailableCommandsChanged(availableCommands);
   }

   @Override
   public void onCues(CueGroup cueGroup) {
      Player.Listener.super.onCues(cueGroup);
   }

   /**
    * Deprecated list overload. Media3 delivers cues through both this and the CueGroup overload,
    * so a subclass overriding both receives the same cues twice.
    */
   @Override
   @Deprecated
   public void onCues(List cues) {
      Player.Listener.super.onCues(cues);
   }

   public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
      Player.Listener.super.onDeviceInfoChanged(deviceInfo);
   }

   @Override
   public void onDeviceVolumeChanged(int volume, boolean muted) {
      Player.Listener.super.onDeviceVolumeChanged(volume, muted);
   }

   /**
    * Media3 calls this after the individual callbacks of the same event batch, so overriding it
    * lets a subclass react once per batch rather than once per change.
    */
   @Override
   public void onEvents(Player player, Player.Events events) {
      Player.Listener.super.onEvents(player, events);
   }

   @Override
   public void onIsLoadingChanged(boolean isLoading) {
      Player.Listener.super.onIsLoadingChanged(isLoading);
   }

   @Override
   public void onIsPlayingChanged(boolean isPlaying) {
      Player.Listener.super.onIsPlayingChanged(isPlaying);
   }

   /**
    * Empty body rather than a super call. Loading changes still reach onIsLoadingChanged, which
    * forwards to the interface default.
    */
   @Override
   public void onLoadingChanged(boolean isLoading) {
   }

   public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
      Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
   }

   @Override
   public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      Player.Listener.super.onMediaItemTransition(mediaItem, reason);
   }

   @Override
   public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
      Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
   }

   @Override
   public void onMetadata(Metadata metadata) {
      Player.Listener.super.onMetadata(metadata);
   }

   @Override
   public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
   }

   /**
    * Empty: the combined playWhenReady-and-state callback is ignored by default. The separate
    * onPlayWhenReadyChanged and onPlaybackStateChanged callbacks forward to the interface instead.
    */
   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
   }

   /**
    * Empty, unlike the neighbouring callbacks that forward to super. A subclass must override it
    * to observe speed or pitch changes.
    */
   @Override
   public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
   }

   @Override
   public void onPlaybackStateChanged(int playbackState) {
      Player.Listener.super.onPlaybackStateChanged(playbackState);
   }

   @Override
   public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
   }

   /**
    * Empty body. Errors still reach onPlayerErrorChanged, which forwards to the interface default.
    */
   @Override
   public void onPlayerError(PlaybackException error) {
   }

   @Override
   public void onPlayerErrorChanged(PlaybackException error) {
      Player.Listener.super.onPlayerErrorChanged(error);
   }

   public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
      Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
   }

   /**
    * Empty single-argument form. The three-argument overload below forwards to super and carries
    * the old and new positions.
    */
   @Override
   public void onPositionDiscontinuity(int reason) {
   }

   @Override
   public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
   }

   @Override
   public void onRenderedFirstFrame() {
      Player.Listener.super.onRenderedFirstFrame();
   }

   /**
    * Empty, as is onShuffleModeEnabledChanged: repeat and shuffle changes are ignored unless a
    * subclass overrides them.
    */
   @Override
   public void onRepeatModeChanged(int repeatMode) {
   }

   public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
      Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
   }

   public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
      Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
   }

   @Override
   public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
   }

   @Override
   public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
      Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
   }

   @Override
   public void onSurfaceSizeChanged(int width, int height) {
      Player.Listener.super.onSurfaceSizeChanged(width, height);
   }

   @Override
   public void onTimelineChanged(Timeline timeline, int reason) {
      Player.Listener.super.onTimelineChanged(timeline, reason);
   }

   @Override
   public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
      Player.Listener.super.onTrackSelectionParametersChanged(parameters);
   }

   @Override
   public void onTracksChanged(Tracks tracks) {
      Player.Listener.super.onTracksChanged(tracks);
   }

   @Override
   public void onVideoSizeChanged(VideoSize videoSize) {
      Player.Listener.super.onVideoSizeChanged(videoSize);
   }

   @Override
   public void onVolumeChanged(float volume) {
      Player.Listener.super.onVolumeChanged(volume);
   }
}
