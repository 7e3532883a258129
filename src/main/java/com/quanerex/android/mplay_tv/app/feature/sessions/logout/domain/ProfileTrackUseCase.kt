/*
 * Maps a profile-screen tracking definition to a view or select event and sends it through the
 * injected tracker.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain

import app.tracking.TrackEvent

import app.tracking7.EventTracker

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.presentation.ProfileTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui.LogoutFragment

class ProfileTrackUseCase(private val telemetryService: EventTracker) {

    operator fun invoke(
        logoutTrack: ProfileTrackDefinition,
        source: SourceSession
    ) {
        // The when is an expression and has no else branch, so a new definition constant will not
        // compile until it is mapped here.
        val trackWrapper: TrackEvent = when (logoutTrack) {
            ProfileTrackDefinition.PROFILE_VIEW -> TrackEvent.TrackView(source)
            ProfileTrackDefinition.LOGOUT_SELECTED -> TrackEvent.TrackSelect(source)
        }
        // Every event gets the LogoutFragment class name, whatever its source.
        telemetryService.track(trackWrapper, LogoutFragment::class.java.name)
    }
}
