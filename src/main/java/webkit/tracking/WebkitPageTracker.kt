/*
 * Turns page events into tracking events and sends them through the base class's track. Page
 * views, navigations and native commands are sent only when the config checker reports a component
 * context, while failures are sent in any context.
 */
package webkit.tracking

import app.session.TrackId
import app.webkit.tracking.WebkitTrackSender
import app.webkit.tracking.WebkitTrackerBase
import webkit.config.WebkitConfigChecker
import webkit.events.ComponentEvent
import webkit.events.FailureEvent
import webkit.events.NativeActionEvent
import webkit.events.NavigationEvent

class WebkitPageTracker(
    trackId: TrackId,
    webkitVersion: String,
    meliDataTrackerWrapper: WebkitTrackSender,
    private val componentContextValidator: WebkitConfigChecker
) : WebkitTrackerBase(trackId, webkitVersion, meliDataTrackerWrapper) {

    fun trackPageView(
        url: String,
        parent: String,
        containerView: String?,
        queryParams: List<String>,
        webViewVersion: String?,
        isPrefetched: Boolean
    ) {
        // Without a component context the view is dropped, with no event and no error.
        if (!componentContextValidator.isComponent()) return

        // A null webViewVersion becomes an empty string; parent is sent as parentClass, and the
        // other arguments pass through unchanged.
        track(
            ComponentEvent(
                url = url,
                queryParams = queryParams,
                parentClass = parent,
                containerView = containerView,
                webViewVersion = webViewVersion ?: "",
                isPrefetched = isPrefetched
            )
        )
    }

    /**
     * There is no component check here, so failures are tracked even outside a component, and
     * every field may be null.
     */
    fun trackFailure(url: String?, clickAction: String?, errorCode: Int?, errorDescription: String?) {
        track(
            FailureEvent(
                url = url,
                clickAction = clickAction,
                errorCode = errorCode,
                errorDescription = errorDescription
            )
        )
    }

    /**
     * navigationType is sent as the event's redirectMode.
     */
    fun trackNavigation(url: String?, isRedirect: Boolean, navigationType: String, shouldInterceptNavigation: Boolean) {
        if (!componentContextValidator.isComponent()) return

        track(
            NavigationEvent(
                url = url,
                isRedirect = isRedirect,
                redirectMode = navigationType,
                shouldInterceptNavigation = shouldInterceptNavigation
            )
        )
    }

    /**
     * The args values may be null and go into the event as given.
     */
    fun trackCommand(url: String, command: String, args: Map<String, Any?>) {
        if (!componentContextValidator.isComponent()) return

        track(NativeActionEvent(url, command, args))
    }
}
