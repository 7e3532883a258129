/*
 * Screen states sent as UiEvent: loading, hidden, an error with its cause, and splash or home
 * navigation, each of the last two carrying a config that may be null.
 */
package app.state

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import app.strategy.UiEvent

sealed class UiState : UiEvent {
    object Loading : UiState()

    object Hidden : UiState()

    data class Error(
        val error: Throwable,
    ) : UiState()

    data class StartSplash(
        val configForSplash: ConfigResponse?,
    ) : UiState()

    data class NavigateHome(
        val config: ConfigResponse?,
    ) : UiState()
}
