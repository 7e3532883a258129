/*
 * Takes a nested request map from the arguments and reads method, params and path from it. These
 * are passed as a RequestActionData to ShareImageHandler, which performs the share and produces
 * the returned JsResult. Only the presence of the map and a non-empty path are checked here;
 * method and params pass through as given, possibly null.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.action.nativeArgsFrom
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ShareImageHandler
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData

/**
 * ### Handler:
 * `share_image`
 * ### Description:
 * Downloads the image found at the `path` of the `request` argument and shares it.
 *
 * ### Args:
 * ```
 * {
 *   "request": {
 *       "method": "GET",
 *       "params": [],
 *       "path": "https://images.example/image.webp"
 *   }
 * }
 * ```
 */
class ShareImageAction : PageAction {
    override val action: String = "share_image"
    override val actionInfo: ActionContext = ActionContext.startup

    /**
     * A single handler instance is created with the action object and reused for every call.
     */
    private var shareImageHandler = ShareImageHandler()

    /**
     * The cast throws ClassCastException when the context is any WebKitActionContext other than
     * WebKitSolmeVio.
     */
    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitActionContext
    ): JsResult = handleShareImage(request, context as WebKitSolmeVio)

    @JvmSynthetic
    suspend fun handleShareImage(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        // The as? cast yields null both when request is missing and when it is not a map, so
        // either case returns the same validation error at once.
        val shareImageOptions = request.args[REQUEST_ARG_KEY] as? Map<*, *>
            ?: return JsResult.validationError("The 'ShareImageOptions' argument cannot be null and should contains a valid path.Refer the WebKit Documentation to more information.")
        // nativeArgsFrom turns the nested map into NativeActionArgs, so the delegated fields below
        // read that map's keys rather than the top-level arguments.
        val shareImageArgs = ShareImageArguments(nativeArgsFrom(shareImageOptions))

        val shareImagePath = shareImageArgs.path

        return if (shareImagePath.isNullOrEmpty()) {
            JsResult.validationError("The 'path' cannot be empty or null and should be a valid image resource path for download from https://frontend.example")
        } else {
            // The builder calls chain on one RequestActionData. Method and params may still be
            // null here, and only the path is known to be non-empty.
            val imageOptions = RequestActionData()
                .setMethod(shareImageArgs.method)
                .setParams(shareImageArgs.params)
                .setPath(shareImagePath)
            shareImageHandler.shareImage(context.context, imageOptions)
        }
    }

    private class ShareImageArguments(args: NativeActionArgs) {
        val method: String? by args.nullableField("method")
        val params: List<*>? by args.nullableField("params")
        val path: String? by args.nullableField("path")
    }

    private companion object {
        private const val REQUEST_ARG_KEY = "request"
    }
}
