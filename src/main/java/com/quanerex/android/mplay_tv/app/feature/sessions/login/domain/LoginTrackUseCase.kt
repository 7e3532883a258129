/*
 * Turns a login telemetry choice into a TrackEvent and hands it to the EventTracker, always tagged
 * with LoginFragment's class name. Callers pick the event kind with LoginTrackDefinition and pass
 * only the arguments that kind reads; the rest keep their defaults and are ignored.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.domain

import app.tracking7.EventTracker
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.login.presentation.LoginTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.LoginFragment
import login.TrackEvent

class LoginTrackUseCase(val telemetryService: EventTracker) {
    fun track(
        loginTrack: LoginTrackDefinition,
        source: SourceSession = SourceSession("organic"),
        sourceModel: SourceModel = SourceModel(),
        contentId: String? = null,
        restrictedBy: ArrayList<String>? = null
    ) {
        // The when is an expression over the enum, so adding a LoginTrackDefinition constant will
        // not compile until a branch is added here.
        val event: TrackEvent =
            when (loginTrack) {
                LoginTrackDefinition.LOGIN_VIEW -> TrackEvent.TrackView(
                    source = source
                )
                // Only the shortcut view reads sourceModel, contentId and restrictedBy; it ignores
                // source.
                LoginTrackDefinition.LOGIN_SHORTCUT_VIEW -> TrackEvent.TrackShortcutView(
                    source = sourceModel,
                    contentId = contentId,
                    restrictedBy = restrictedBy
                )
                LoginTrackDefinition.LOGIN_CONGRATS -> TrackEvent.TrackCongrats(source)
            }
        telemetryService.track(event, LoginFragment::class.java.name)
    }
}
