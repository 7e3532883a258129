/*
 * Handles "wk:enable-tabbar": execute casts the context to WebKitNativeComponent and calls
 * configureRefresh(false), the reverse of DisableTabBarAction's configureRefresh(true, opacity,
 * color); request arguments are ignored.
 */
package webkit.tabbar

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult

internal class EnableTabBarAction: ZendaRaAction {
    override val action: String = "wk:enable-tabbar"

    override val actionScope: ActionMetadata = ActionMetadata.create()

    /**
     * The context must be a WebKitNativeComponent; any other type makes the cast throw
     * ClassCastException.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext) =
        enableTabBar(request, context as WebKitNativeComponent)

    private suspend fun enableTabBar(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        // With a null menuApi nothing changes, yet success is still returned.
        component.menuApi?.configureRefresh(false)
        return JsResult.success()
    }

    companion object
}
