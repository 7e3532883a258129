/*
 * Lists the login screen's states: idle, hidden, an error with its cause, the QR and code to show,
 * and a config status.
 */
package app.login4

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import app.strategy.UiEvent

sealed class LoginUiState : UiEvent {
    object Idle : LoginUiState()
    data class ErrorUiState(val error: Throwable) : LoginUiState()
    object Hidden : LoginUiState()
    data class ShowLoginUiState(val qr: String?, val code: String?) : LoginUiState()
    data class StatusUiState(val config: ConfigResponse?) : LoginUiState()
}
