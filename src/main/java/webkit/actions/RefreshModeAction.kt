/*
 * Handles the refresh_mode native action at startup and on command. It reads the mode and accepts
 * only the none or pull values from RefreshConfig.DEFAULTS. An accepted mode goes to the
 * component's menuApi. A rejected mode or a missing menuApi returns an error result instead of
 * success.
 */
package webkit.actions

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.RefreshConfig

class RefreshModeAction : ZendaRaAction {

    override val action: String = ACTION_REFRESH_MODE_NAME

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): Any? {
        val refreshMode = RefreshModeArgs(request.args).refreshMode
        if (refreshMode.isValidMode()) {
            // menuApi is checked only after the mode is accepted, so an invalid mode reports the
            // mode error even when menuApi is absent.
            val controller = context.menuApi
                ?: return JsResult.error(ZendaRaStrings.UI_CONFIG_API_TAG)
            controller.setup(refreshMode)
        } else {
            return JsResult.error(
                description = "The 'refresh_mode' cannot be empty and must be 'none' or 'pull' of string type."
            )
        }
        return JsResult.success()
    }

    override val actionContext: ActionContext = ActionContext.startup.combine(
        ActionContext.command
    )

    private fun String.isValidMode(): Boolean {
        return this == RefreshConfig.DEFAULTS.NONE_MODE || this == RefreshConfig.DEFAULTS.PULL_MODE
    }

    class RefreshModeArgs(args: NativeActionArgs) {

        /**
         * NONE_MODE is passed as the delegate's default, ahead of the refresh_mode key.
         */
        private val refreshModeDelegate = args.delegateWithKey(
            RefreshConfig.DEFAULTS.NONE_MODE,
            "refresh_mode"
        )

        val refreshMode: String by refreshModeDelegate
    }

    private companion object {
        const val ACTION_REFRESH_MODE_NAME = "refresh_mode"
    }

}
