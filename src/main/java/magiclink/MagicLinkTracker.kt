package magiclink

import app.mivitra.zendara.WebKitNativeComponent
import app.mivitra.zendara.ZendaRaAction
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * The e-mail validation page's magic-link action. Not in the tree; written from its caller
 * (EmailValidationWebViewActivity): it is one of the page's native actions, named by the challenge
 * type, with which the page attaches its code listener; a magic link's code reaching the screen is
 * then handed to the page by calling its JavaScript function.
 */
class MagicLinkTracker(challengeType: String) : ZendaRaAction {
    private var component: WebKitNativeComponent? = null

    override val action = challengeType

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, webKitContext: WebKitNativeComponent): JsResult {
        component = webKitContext
        return JsResult.success()
    }

    /** Calls the page's function with the parameters; nothing happens before the page attached. */
    fun callFunction(function: String, parameters: Map<String, String>) {
        component?.webView?.executeJavascriptMethod(function, parameters)
    }
}
