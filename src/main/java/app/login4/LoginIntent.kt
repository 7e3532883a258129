/*
 * Defines the login UI intent, which carries the session source and the login type.
 */
package app.login4

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import app.strategy.UiEvent

sealed class LoginIntent : UiEvent {
    data class SeeLoginUiIntent(var source: SourceSession, val loginType: String) : LoginIntent()
}
