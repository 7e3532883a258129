/*
 * Handles the attachment native action: it reads a boolean attachment argument, passes it to the
 * component's attachmentApi and returns a success result.
 */
package webkit.actions

import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

class AttachmentAction(
    override val action: String = ACTION_ATTACHMENT_NAME,
    override val actionContext: ActionContext = ActionContext.startup
) : ZendaRaAction {

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): Any? {
        val arguments = AttachmentArgs(request.args)
        // The result is success whatever value is set, once setAttachment returns.
        context.attachmentApi.setAttachment(arguments.attachment)
        return JsResult.success()
    }

    class AttachmentArgs(args: NativeActionArgs) {

        /**
         * false is given as the delegate's default, and the attachment property below reads
         * through this delegate.
         */
        private val attachmentDelegate = args.delegate(default = false)

        val attachment: Boolean by attachmentDelegate
    }

    private companion object {
        const val ACTION_ATTACHMENT_NAME = "attachment"
    }

}
