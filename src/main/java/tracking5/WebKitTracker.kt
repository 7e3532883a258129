/*
 * Turns WebView activity into typed events and passes each one to the inherited track method of
 * WebkitTrackerBase, which receives the track id, version and sender. Command, navigation, usage
 * and plain error events are sent unconditionally. trackMeliEventIfEnabled and trackFeatureEvent
 * send only when a query-parameter switch or a feature flag allows it. The two checks are OR-ed,
 * so either source alone enables the event.
 */
package tracking5

import net.oblafen.FeatureFlags
import queryparams.QueryParams
import trackids.TrackId
import app.webkit.tracking.WebkitTrackSender
import app.webkit.tracking.WebkitTrackerBase
import app.web.events.NativeActionEvent
import app.web.events.NavigationEvent
import app.web.events.WebErrorEvent
import app.web.events.WebRenderedEvent
import app.web.events.WebViewUsageEvent

internal class WebKitTracker(
    trackId: TrackId,
    webkitVersion: String,
    meliDataTrackerWrapper: WebkitTrackSender,
    private val pageFeatureFlagChecker: FeatureFlags,
    private val queryParamsProvider: QueryParams
) : WebkitTrackerBase(trackId, webkitVersion, meliDataTrackerWrapper) {

    /**
     * Records a native command invoked for the page URL, passing the argument map through
     * unchanged.
     */
    fun trackCommand(
        url: String,
        command: String,
        args: Map<String, Any>
    ) {
        track(
            NativeActionEvent(
                webUrl = url,
                commandName = command,
                commandParams = args
            )
        )
    }

    /**
     * Sends a WebErrorEvent without any gate; every field is nullable and forwarded as given.
     */
    fun trackMeliEvent(
        url: String?,
        errorLevel: String?,
        errorCode: Int?,
        errorDescription: String?
    ) {
        track(
            WebErrorEvent(
                webUrl = url,
                errorCode = errorCode,
                errorLevel = errorLevel,
                errorDescription = errorDescription
            )
        )
    }

    fun trackMeliEventIfEnabled(
        url: String?,
        errorLevel: String?,
        errorCode: Int?,
        errorDescription: String?
    ) {
        // Either source is enough: with the query-parameter switch on and the error-tracking flag
        // off, the same WebErrorEvent as trackMeliEvent is still sent.
        val isMeliEventEnabled =
            queryParamsProvider.isMeliEventEnabled() || pageFeatureFlagChecker.isErrorTrackOnWebkitEnabled()
        if (isMeliEventEnabled) {
            track(
                WebErrorEvent(
                    webUrl = url,
                    errorCode = errorCode,
                    errorLevel = errorLevel,
                    errorDescription = errorDescription
                )
            )
        }
    }

    /**
     * Records one navigation, marking whether it was a server redirect, together with the caller's
     * navigation type label.
     */
    internal fun trackNavigation(
        url: String?,
        isServerRedirect: Boolean,
        navigationType: String
    ) {
        track(
            NavigationEvent(
                webUrl = url,
                isServerRedirect = isServerRedirect,
                navigationType = navigationType
            )
        )
    }

    fun trackFeatureEvent(
        url: String?
    ) {
        // Same OR gate as error events, but using the rendered-tracking flag; when both are false
        // the call does nothing.
        val isFeatureEventEnabled =
            queryParamsProvider.isFeatureEventEnabled() || pageFeatureFlagChecker.isRenderedTrackOnWebkitEnabled()
        if (isFeatureEventEnabled) {
            track(
                event = WebRenderedEvent(
                    webUrl = url
                )
            )
        }
    }

    fun trackQueryParamsEvent(
        url: String?,
        queryParams: List<QueryParamsDto>,
        isFallback: Boolean,
        webViewVersion: String?,
        isPreFetched: Boolean,
    ) {
        // A null webViewVersion is sent as an empty string through orEmpty.
        track(
            event = WebViewUsageEvent(
                webUrl = url,
                queryParams = queryParams,
                isFallback = isFallback,
                version = webViewVersion.orEmpty(),
                isPreFetched = isPreFetched
            )
        )
    }
}
