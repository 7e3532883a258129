package webkit.tabbar

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import extensions.toHex
import resource.utils.resolveColor
import utils.isHexColorCode

/**
 * Handles the web action that disables the tab bar; it passes an opacity and an optional color to
 * the menu's refresh configuration.
 */
internal class DisableTabBarAction: ZendaRaAction {
    override val action: String = "wk:disable-tabbar"

    override val actionScope: ActionMetadata = ActionMetadata.create()

    /**
     * The cast throws ClassCastException if the action context is not a WebKitNativeComponent.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext) = disableTabBar(request, context as WebKitNativeComponent)

    private suspend fun disableTabBar(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        val args = Args(request.args)
        // The Args delegate already defaults opacity to 0f, so this fallback only covers a null
        // value; any Number is accepted and converted to Float below.
        val transparency = args.opacity ?: 0f
        val color = resolveColor(component, args.color)
        // Nothing is configured when the component has no menuApi, yet the call still reports
        // success.
        component.menuApi?.configureRefresh(true, transparency.toFloat(), color)
        return JsResult.success()
    }

    /**
     * Resolves a color string to a valid color format.
     * Priority order:
     * 1. If the color is already in hex format (with or without #), returns it as-is
     * 2. If not hex, attempts to resolve it as a resource color using the component's context
     * 3. If resource resolution fails, returns null
     *
     * @param component The WebKit native component providing context for resource resolution
     * @param color The color string to resolve, can be in hex format or resource identifier
     * @return Resolved color string in hex format or null if the color is null or resolution fails
     */
    private fun resolveColor(component: WebKitNativeComponent, color: String?): String? {
        return color?.let {
            // The hex check ignores one leading "#", so "FF0000" and "#FF0000" both pass and are
            // returned unchanged.
            val isHexColor = isHexColorCode(color.removePrefix("#"))

            if (!isHexColor) {
                val context = component.context

                // A null context or an unresolvable name yields null, which is then passed on as
                // "no color".
                val resolvedColor = context?.resolveColor(color)

                // Keeps only the last six hex digits (RGB) of the resolved color
                resolvedColor?.let {
                    "#${resolvedColor.toInt().toHex().takeLast(6)}"
                }
            } else {
                color
            }
        }
    }

    companion object

    class Args(args: NativeActionArgs) {
        private val opacityKey = "opacity"
        val opacity by args.delegate<Number>(0f, opacityKey)
        private val colorKey = "color"
        val color by args.nullableField<String>(colorKey)
    }
}
