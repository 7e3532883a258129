/*
 * Native action that tints the toolbar's back icon with a login color when the request asks for
 * it. It reports success or failure to JavaScript as a JsResult. The request argument keyed by the
 * action name controls whether tinting happens at all.
 */
package app.login.toolbar

import android.content.Context
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import resources.FontLoader
import com.quanerex.android.login.ColorIds
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest as ActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

class BackButtonAction : ZendaRaAction {
    override val action = "back_button_for_transparent_header"
    override val actionScope = ActionContext.STARTUP

    override suspend fun execute(request: ActionRequest, actionContext: WebKitNativeComponent): JsResult {
        val nativeComponent = actionContext as WebKitNativeComponent
        return tintBackButton(request, nativeComponent)
    }

    private suspend fun tintBackButton(request: ActionRequest, nativeComponent: WebKitNativeComponent): JsResult {
        if (shouldShowBackButton(request)) {
            // The error result is returned only when the toolbar call, toolbar or navigation icon
            // is null. Because setTint returns Unit, a present icon never reaches the elvis
            // branch.
            nativeComponent.getToolBarCall()?.toolbar
                ?.navigationIcon?.let { navigationIcon ->
                    navigationIcon.setTint(getTintColor(nativeComponent.context))
                } ?: return JsResult.error("Login: Cannot set back button for transparent header")
        }
        // A request that doesn't ask for the back button also succeeds, without touching the
        // toolbar.
        return JsResult.success()
    }

    fun getTintColor(context: Context): Int {
        // Resolves ColorIds.colorThird from the context's resources, passing no theme.
        return FontLoader.getColor(context.resources, ColorIds.colorThird, null)
    }

    /**
     * A missing or non-Boolean argument counts as false.
     */
    private fun shouldShowBackButton(request: ActionRequest) =
        request.args.getOrDefault<String, Any>(action, false) as? Boolean ?: false
}
