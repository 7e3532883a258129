/*
 * Back navigation action that maps the web side's "screen" argument onto the "screens" argument
 * its PopAction parent reads.
 */
package app.webkit.actions

import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.nativeArgsOf
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopAction

class BackAction : PopAction() {

    override val action = "back"

    override suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        // Defaults to popping one screen when "screen" is absent.
        val screen = request.args["screen"] ?: 1
        // The new args hold only "screens", so any other request arguments are dropped. For
        // example, {"screen": 3} becomes {"screens": 3}.
        val extendedParams = request.copy(args = nativeArgsOf("screens" to screen))
        return super.execute(extendedParams, component)
    }

    companion object
}
