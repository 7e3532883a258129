/*
 * Serves the page's file-download request: argument and API checks run first, then write-storage
 * permission is requested through a forced modal, and the download is handed to JsActionExecutor
 * only if that permission is granted. The action then suspends until DownloadFileCallback resumes
 * it with success or an error message. DownloadFileArgs reads each argument from the request,
 * falling back to older key names. Every check runs before the permission prompt, so a rejected
 * call never shows it.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.JsActionExecutor
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.pagenativeactions.utils.NativeCallback
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.PermissionOptionsFactory
import com.quanerex.android.mivitra.utils.UrlUtils2
import com.quanerex.android.mobile_permissions.permissions.Permission
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.mivitra.zendara.MessageResources

class DownloadFileAction : PageAction {
    override val action: String = DOWNLOAD_FILE_ACTION

    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val args = DownloadFileArgs(request.args)
        val downloadAction = JsActionExecutor(solmeVio)

        // This is null when there is no dialog API, so the check below treats both null and false
        // as not authenticated.
        val authenticateNativeApi = solmeVio.dialogApi?.isEnabled

        // The branches are tried in order, and the first match supplies the error. validateArgs
        // runs last and returns null when the arguments pass; the let is then skipped and
        // execution continues. For example, is_access_token_required true with isEnabled false
        // stops at the fourth branch, even if the url is empty.
        when {
            solmeVio.permissionsApi == null -> JsResult.validationError(
                ZendaRaStrings.PERMISSIONS_API_NOT_PROVIDED
            )
            solmeVio.deviceApi == null -> JsResult.validationError(
                ZendaRaStrings.VALIDATOR_API_NOT_PROVIDED
            )
            args.isAccessTokenRequired && solmeVio.dialogApi == null -> JsResult.validationError(
                ZendaRaStrings.AUTHENTICATION_API_NOT_PROVIDED,
            )
            args.isAccessTokenRequired && authenticateNativeApi != true -> {
                JsResult.validationError("The user is not authenticated.")
            }
            else -> validateArgs(args, solmeVio.deviceApi)
        }?.let { return it }

        val permissionMessage = args.permissionMessage
        // A title or description in permission_message overrides the matching string resource, and
        // toString turns a non-string map value into text.
        val modal = ForcedModalFactory.create(
            (permissionMessage?.get("title")
                ?: solmeVio.context.getString(MessageResources.permissionTitle)).toString(),
            (permissionMessage?.get("description")
                ?: solmeVio.context.getString(MessageResources.downloadFileDescription)).toString()
        )

        // A null permissions API was already rejected above, so the false default only satisfies
        // the nullable type. A denied request becomes a validation error and no download starts.
        val isPermissionGranted = solmeVio.permissionsApi?.permissionRequest(
            Permission.WriteExternalStorage,
            modal,
            PermissionOptionsFactory.buildOptions(DOWNLOAD_FILE_ACTION)
        ) ?: false

        return if (isPermissionGranted) {
            downloadWith(args, downloadAction)
        } else {
            JsResult.validationError("Permission not granted.")
        }
    }

    /**
     * Turns the callback-based executor into a suspend call: the coroutine stays suspended until
     * the callback resumes it. If execute itself throws, the coroutine resumes with the
     * exception's message or a fixed retry message.
     */
    private suspend fun downloadWith(
        args: DownloadFileArgs,
        downloadAction: JsActionExecutor
    ) = suspendCancellableCoroutine<JsResult> { ctn ->
        try {
            downloadAction.execute(args, DownloadFileCallback(ctn))
        } catch (e: Exception) {
            ctn.resume(
                JsResult.validationError(e.message ?: "The file download could not be completed. Try again.")
            )
        }
    }

    /**
     * Checks the url first, then the file name and the MIME type, and returns the first failure or
     * null when all pass. A url is rejected if it is not http or if the checker explicitly
     * disallows it; a null checker leaves only the http test.
     */
    private fun validateArgs(args: DownloadFileArgs, urlValidator: UrlPermissionChecker?): JsResult? {
        val url = args.url
        return when {
            url.isNullOrBlank() -> JsResult.validationError(
                "The 'url' cannot be null or empty. Provide a valid url."
            )
            !UrlUtils2.isHttpUrl(url) || urlValidator?.isAllowed(url) == false -> JsResult.validationError(
                "URL is not valid or not a safe request."
            )
            args.fileName.isNullOrBlank() -> JsResult.validationError(
                "The 'file_name' argument cannot be null or empty."
            )
            args.mimeType.isNullOrBlank() -> JsResult.validationError(
                "The 'mime_type' argument cannot be null or empty."
            )
            else -> null
        }
    }

    internal class DownloadFileArgs(private val data: NativeActionArgs) {

        val url by data.nullableField<String>("url")

        // Each of the following falls back to its legacy key only when the current key is absent.
        val fileName: String?
            get() {
                val value by data.nullableField<String>("file_name")
                return value ?: run {
                    val legacy by data.nullableField<String>("contentDisposition")
                    legacy
                }
            }

        val headers: Map<*, *> by data.field(emptyMap<String, Any>(), "headers")

        val mimeType: String?
            get() {
                val value by data.nullableField<String>("mime_type")
                return value ?: run {
                    val legacy by data.nullableField<String>("mimetype")
                    legacy
                }
            }

        /**
         * Defaults to false when neither key is present. For example, only isAccessTokenRequired =
         * true gives true, while is_access_token_required = false wins over any legacy value.
         */
        val isAccessTokenRequired: Boolean
            get() {
                val value by data.nullableField<Boolean>("is_access_token_required")
                return value ?: run {
                    val legacy by data.field(false, "isAccessTokenRequired")
                    legacy
                }
            }

        val permissionMessage by data.nullableField<Map<*, *>>("permission_message")
    }

    /**
     * Each method resumes the suspended download: onMessage turns the message into a validation
     * error, and onComplete turns it into a success result.
     */
    internal class DownloadFileCallback(
        private val ctn: CancellableContinuation<JsResult>
    ) : NativeCallback {

        override fun onMessage(error: String) = ctn.resume(JsResult.validationError(error))

        override fun onComplete() = ctn.resume(JsResult.success())
    }

    companion object {
        /**
         * Action name exposed through action and also passed to the permission options builder.
         */
        private const val DOWNLOAD_FILE_ACTION = "wk_download_file"
    }
}
