/*
 * Names the three login telemetry events that LoginTrackUseCase can send.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.presentation

enum class LoginTrackDefinition {
    LOGIN_VIEW,
    LOGIN_SHORTCUT_VIEW,
    LOGIN_CONGRATS
}
