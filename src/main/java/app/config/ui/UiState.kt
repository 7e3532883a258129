/*
 * Screen states for config: loading, empty, home with a loaded config, or error.
 */
package app.config.ui

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import mvi.UiOutput

sealed class UiState : UiOutput {

    object Loading : UiState()

    object Empty : UiState()

    data class ShowHomeUiState(val config: ConfigResponse) : UiState()

    data class ErrorUiState(val error: Throwable) : UiState()

}
