package reauth.event

import android.net.Uri
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ServerSideError

/**
 * What the server-side re-authentication asks its screen to do next.
 */
sealed class ReauthEvent {
    /**
     * Open the challenge at this link.
     */
    data class LaunchChallenge(val intent: Uri) : ReauthEvent()

    /**
     * The app is blocked for this user: leave for home.
     */
    object Redirect : ReauthEvent()

    /**
     * The challenge was dismissed: the caller may run the flow again.
     */
    object Retry : ReauthEvent()

    /**
     * The flow ends with this error.
     */
    data class Cancel(val error: ServerSideError) : ReauthEvent()
}
