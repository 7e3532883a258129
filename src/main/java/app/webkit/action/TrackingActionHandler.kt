/*
 * Reports native actions from a web page to the page tracker, but only those the ActionRegistry
 * knows that are not in a fixed set of action names. The tracking call is built from the current
 * query parameters, the action name and the request arguments.
 */
package app.webkit.action

import app.solmevio.ActionRegistry
import com.quanerex.android.mivitra.core.action.ActionHandler
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import kotlin.collections.E_2
import params.QueryParams
import tracking5.WebKitTracker

class TrackingActionHandler(
    private val queryParamsProvider: QueryParams,
    private val pageMeliDataTracker: WebKitTracker,
) : ActionHandler {

    override suspend fun handleAction(request: NativeActionRequest) {
        // An action not found in the registry is never tracked, whether or not it appears in the
        // set below.
        val isRegistered = ActionRegistry.actions.any { it.action == request.action }
        // Registered actions outside this set are reported to the page tracker.
        if (request.action !in ALLOWED_ACTIONS && isRegistered) {
            pageMeliDataTracker.trackCommand(queryParamsProvider.getQueryParams(), request.action, E_2.x(request.args))
        }
    }

    companion object {
        /**
         * Names must match exactly and case-sensitively. For example, a registered "wkb_close" is
         * skipped, while a registered name absent from this list is tracked.
         */
        private val ALLOWED_ACTIONS = setOf(
            "track_firebase", "track", "track_melidata", "track_analytics",
            "track_bug", "wkb_close", "wkb_dismiss_drag", "wkb_navigate",
            "wkb_navigate_inside", "wkb_resize", "can_open_deeplink", "get_group_store",
            "set_group_store", "disable_back_event_delegate", "enable_back_event_delegate",
            "topbar_disable", "topbar_enable", "bar_visibility", "setup_bar", "full_screen_mode",
            "subscribe_event", "unsubscribe_event", "refresh_mode", "show_error_screen",
            "show_error_snackbar", "attest_device", "context_info", "keyboard_open_at_start",
        )
    }
}
