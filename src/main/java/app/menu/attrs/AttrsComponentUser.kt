package app.menu.attrs

import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse

/**
 * AttrsComponentUser is a Data Class holding the user information
 * shown by the Menu Component
 */
data class AttrsComponentUser(
    val userProfile: UserProfileResponse?,
    val hasToken: Boolean,
    val onClick: (() -> Unit)?
)
