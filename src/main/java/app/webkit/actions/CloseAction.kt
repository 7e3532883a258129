/*
 * Close action that unwraps the "info_key" entry of the "result" map and hands only that value to
 * CloseAllAction.
 */
package app.webkit.actions

import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.nativeArgsOf
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.CloseAllAction

class CloseAction : CloseAllAction() {

    override val action: String = "close"

    override suspend fun execute(request: NativeActionRequest, component: WebKitNativeComponent): JsResult {
        // A "result" that is missing or not a map becomes null here.
        val result = request.args["result"] as? Map<*, *>
        // Falls back to "" when there is no map or no "info_key". For example, {"result":
        // {"info_key": "x"}} passes on "x", while {"result": "abc"} passes on "".
        val data = result.orEmpty()["info_key"] ?: ""
        val extendedParams = request.copy(args = nativeArgsOf("result" to data))
        return super.execute(extendedParams, component)
    }

    companion object
}
