/*
 * Defines the UI events a logout screen can emit, in two sealed families: logout progress
 * (loading, success carrying a config response, error carrying the throwable) and profile loading
 * (loading, empty, success).
 */
package app.logout.ui

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import app.strategy.UiEvent

sealed class LogoutState : UiEvent {

    sealed class LogoutUiState: LogoutState() {
        data class SuccessUiState(val config: ConfigResponse) : LogoutUiState()
        data class ErrorUiState(val error: Throwable) : LogoutUiState()
        object LoadingUiState : LogoutUiState()
    }

    sealed class ProfileUiState: LogoutState() {
        object ProfileLoadingState : ProfileUiState()
        object ProfileEmptyState: ProfileUiState()
        /**
         * The user is nullable, so a success state may still carry no profile.
         */
        data class ProfileSuccessState(val user: UserProfileResponse?): ProfileUiState()
    }

}
