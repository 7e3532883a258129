/*
 * Names the player telemetry events as fixed constants, covering content playback, ad playback and
 * its skips and pauses, pause ads, skip intro, next content and completion rate.
 */
package com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry

enum class PlayerTrackDefinition {
    START_PLAYBACK,
    PAUSE_PLAYBACK,
    RESUME_PLAYBACK,
    END_PLAYBACK,
    PROGRESS_PLAYBACK,
    START_PLAYBACK_AD,
    RESUME_PLAYBACK_AD,
    END_PLAYBACK_AD,
    SKIP_PLAYBACK_AD,
    PAUSE_PLAYBACK_AD,
    CONTINUOUS_PLAYBACK,
    SELECT_PLAYBACK_IA_ADS,
    START_PLAYBACK_PAUSE_ADS,
    CLOSE_PLAYBACK_PAUSE_ADS,
    SKIP_INTRO_PLAYBACK,
    NEXT_CONTENT_PLAYBACK,
    COMPLETION_RATE_PLAYBACK,
}
