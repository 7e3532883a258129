package profile

import app.strategy.UiEvent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession

/**
 * What the profile screen asks for: its profile, or the logout.
 */
sealed class ProfileIntent : UiEvent {
    data class LoadProfile(val session: SourceSession) : ProfileIntent()

    data class LogoutSelected(val session: SourceSession) : ProfileIntent()
}
