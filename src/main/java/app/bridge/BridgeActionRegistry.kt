/*
 * Maps each bridge method name sent by the web side to the handler class that serves it, and
 * builds a fresh handler for each call. The table in actions is fixed when the object loads, while
 * createAction looks a name up and instantiates the class by reflection. Any name missing from the
 * table resolves to a MethodNotFoundCommand that carries that name, so callers always get a
 * BridgeHandler back.
 */
package app.bridge

import analytics2.JsAnalyticsHandler
import app.bridge.handlers.AuthBridgeHandler
import app.bridge.handlers.BridgeHandler
import app.bridge.handlers.CloseHandler
import app.bridge.handlers.ColorHandler
import app.bridge.handlers.DeeplinkCommand
import app.bridge.handlers.DeeplinkHandler
import app.bridge.handlers.DeprecatedAnalyticsHandler
import app.bridge.handlers.DeviceInfoHandler
import app.bridge.handlers.ErrorLogHandler
import app.bridge.handlers.ImagePickerHandler
import app.bridge.handlers.JobScopeHandler
import app.bridge.handlers.LandingDeeplinkCommand
import app.bridge.handlers.MethodNotFoundCommand
import app.bridge.handlers.NavigationHistoryCommand
import app.bridge.handlers.NavigationTypeHandler
import app.bridge.handlers.OpenCustomTabCommand
import app.bridge.handlers.OpenUrlCommand
import app.bridge.handlers.PublishCommand
import app.bridge.handlers.RefreshModeValidator
import app.bridge.handlers.RequestCommand
import app.bridge.handlers.RequestHandler
import app.bridge.handlers.ResultHandler
import app.bridge.handlers.ScreenHandler
import app.bridge.handlers.SetTitleHandler
import app.bridge.handlers.ShareHandler
import app.bridge.handlers.SubscribeHandler
import app.bridge.handlers.TrackingCommand
import app.bridge.handlers.UnsubscribeHandler
import app.bridge.handlers.WebAppInfoHandler

object WNBridgeActionRegistry {

    /**
     * Mutable switch on the shared registry object; createAction does not read it.
     */
    var enabled = true

    @JvmField
    val actions: Map<String, Class<*>> = mapOf(
        "context_info" to DeviceInfoHandler::class.java,
        "open_internal_deeplink" to LandingDeeplinkCommand::class.java,
        "open_external_deeplink" to DeeplinkCommand::class.java,
        "can_open_deeplink" to DeeplinkHandler::class.java,
        "open_internal_url" to OpenCustomTabCommand::class.java,
        "set_title" to SetTitleHandler::class.java,
        "open_external_url" to OpenUrlCommand::class.java,
        "track_analytics" to DeprecatedAnalyticsHandler::class.java,
        "history" to NavigationHistoryCommand::class.java,
        "track_melidata" to TrackingCommand::class.java,
        "track_firebase" to JsAnalyticsHandler::class.java,
        "track" to ErrorLogHandler::class.java,
        "back" to ScreenHandler::class.java,
        "subscribe_event" to SubscribeHandler::class.java,
        "unsubscribe_event" to UnsubscribeHandler::class.java,
        "dispatch_event" to PublishCommand::class.java,
        "bar_color" to ColorHandler::class.java,
        "close" to ResultHandler::class.java,
        "back_style" to NavigationTypeHandler::class.java,
        "back_action" to CloseHandler::class.java,
        "open_url" to AuthBridgeHandler::class.java,
        "share_image" to RequestHandler::class.java,
        "download_image" to RequestCommand::class.java,
        "pick_image" to ImagePickerHandler::class.java,
        "share_sheet" to ShareHandler::class.java,
        "web_app_info" to WebAppInfoHandler::class.java,
        "refresh_action" to RefreshModeValidator::class.java,
        "attest_device" to JobScopeHandler::class.java
    )

    /**
     * Returns a new instance on every call, so handlers share no state between calls. For example,
     * "close" yields a new ResultHandler, while "foo" yields MethodNotFoundCommand("foo").
     */
    fun createAction(method: String): BridgeHandler {
        // A registered class that is not a BridgeHandler fails with ClassCastException here. The
        // ?: fallback covers only names that are absent from the map.
        return actions[method]?.newInstance() as BridgeHandler?
            ?: MethodNotFoundCommand(method)
    }
}
