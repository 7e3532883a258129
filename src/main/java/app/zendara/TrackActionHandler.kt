/*
 * Sends a tracking command for a native action request. It reports the share content's text as
 * tracker info, together with the action name and its arguments as a map. An action is tracked
 * only when ZendaRaActions lists it and the fixed exclusion set below does not contain it.
 */
package app.zendara

import com.quanerex.android.mivitra.core.action.ActionHandler
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import app.webkit.solmevio.ZendaRaActions
import webkit.tracking.WebkitPageTracker

class TrackActionHandler(
    private val componentMeliDataTracker: WebkitPageTracker,
    private val deeplinkProviderApi: ShareContent,
) : ActionHandler {
    companion object {
        // Actions that are never tracked as commands
        private val ALLOWED_ACTIONS = setOf(
            "track_firebase",
            "track",
            "track_melidata",
            "track_analytics",
            "track_bug",
            "wkb_close",
            "wkb_dismiss_drag",
            "wkb_navigate",
            "wkb_navigate_inside",
            "wkb_resize",
            "can_open_deeplink",
            "get_group_store",
            "set_group_store",
            "disable_back_event_delegate",
            "enable_back_event_delegate",
            "topbar_disable",
            "topbar_enable",
            "bar_visibility",
            "setup_bar",
            "full_screen_mode",
            "subscribe_event",
            "unsubscribe_event",
            "refresh_mode",
            "show_error_screen",
            "show_error_snackbar",
            "attest_device",
            "context_info",
            "keyboard_open_at_start",
        )
    }

    /**
     * The registered list from ZendaRaActions is scanned linearly on every call.
     */
    override suspend fun handleAction(request: NativeActionRequest) {
        // Only actions registered in ZendaRaActions are candidates; unknown actions are
        // ignored.
        val isRegistered = ZendaRaActions.getActions().any { it.action == request.action }
        // Example: "wkb_close" is skipped even when registered, while a registered action outside
        // the set reaches the tracker.
        if (request.action !in ALLOWED_ACTIONS && isRegistered) {
            // The text is read again on each tracked action, so it reflects whatever the share
            // content holds at that moment.
            val trackerInfo = deeplinkProviderApi.text
            componentMeliDataTracker.trackCommand(trackerInfo, request.action, request.args.toMap())
        }
    }
}
