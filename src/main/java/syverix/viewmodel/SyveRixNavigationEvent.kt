package syverix.viewmodel

import android.net.Uri

/**
 * Sealed, so a when over these events must handle conformity, error and instore before it can be
 * exhaustive.
 */
sealed class SyveRixNavigationEvent {

    /**
     * Represents the navigation to the conformity resolver deeplink.
     */
    class ConformityDeeplinkEvent(val conformityDeeplink: Uri) : SyveRixNavigationEvent()

    /**
     * Represents the event that occurs when the incoming intent has no valid challenge id.
     */
    object ErrorEvent : SyveRixNavigationEvent()

    /**
     * Represents the navigation to the in-store QR scanner deeplink.
     */
    class InstoreDeeplinkEvent(val instoreDeeplink: Uri) : SyveRixNavigationEvent()
}
