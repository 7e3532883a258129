package actions

import app.mivitra.zendara.WebKitNativeComponent
import app.mivitra.zendara.ZendaRaAction
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * A native action through which a login web page listens for the screen's events. Not in the
 * tree; written from its caller (PhoneValidationWebViewActivity): the page calls it by its type to
 * subscribe, and the screen's events (an auto-detected SMS code) go out on the page's event
 * channel.
 */
class WebViewEventAction(type: String) : ZendaRaAction {
    private var component: WebKitNativeComponent? = null

    override val action = type

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, webKitContext: WebKitNativeComponent): JsResult {
        component = webKitContext
        return JsResult.success()
    }

    /** Publishes the event to the page that subscribed; nothing happens before it did. */
    fun sendEvent(name: String, data: Map<String, Any>) {
        component?.eventTracker?.sendEvent(name, data)
    }
}
