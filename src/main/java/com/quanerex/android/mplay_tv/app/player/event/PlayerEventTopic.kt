/*
 * Names the player events that EventObserver keys its subscriber lists by and registers with the
 * player view.
 */
package com.quanerex.android.mplay_tv.app.player.event

enum class PlayerEventTopic {
    PLAY,
    PLAYING,
    PAUSED,
    TIME_CHANGED,
    RENDER_FIRST_FRAME,
    SEEK,
    SEEKED,
    SHIFTED,
    AD_BREAK_STARTED,
    AD_BREAK_FINISHED,
    AD_STARTED,
    AD_FINISHED,
    METADATA_PARSED,
    LOADING,
    PLAYBACK_FINISHED,
    PLAYER_READY,
    AD_SKIPPED,
    SUBTITLE_TRACKS_CHANGED,
    AUDIO_TRACKS_CHANGED,
    PLAYBACK_ERROR
}
