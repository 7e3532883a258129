/*
 * Lists two profile-screen events: viewing the profile and selecting logout.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.presentation

enum class ProfileTrackDefinition {
    PROFILE_VIEW,
    LOGOUT_SELECTED
}
