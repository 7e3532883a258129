/*
 * One-shot outputs of the config screen: dismissal, the result or error of a config refresh, and
 * the result or error of a user-profile load. The refreshed config and the profile may both be
 * null.
 */
package app.config.ui

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import mvi.UiOutput

sealed class UiEffect : UiOutput {

    object Dismiss : UiEffect()

    data class ErrorConfigsUiEffect(val error: Throwable) : UiEffect()

    data class RefreshConfigsUiEffect(val config: ConfigResponse?) : UiEffect()

    data class ShowUserProfileUiEffect(
        val hasToken: Boolean,
        val userProfile: UserProfileResponse?
    ) : UiEffect()

    data class ErrorUserProfileUiEffect(val error: Throwable) : UiEffect()

}
