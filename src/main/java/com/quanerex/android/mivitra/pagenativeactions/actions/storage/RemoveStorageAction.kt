/*
 * Answers "wk:storage-remove" by deleting a key with WebkitStorageKvsProvider.deleteData, reading
 * key, teamId and secure through StorageArgs. The team and key are validated in that order, so a
 * request missing both gets the team error. The provider's result goes back through toJsResult.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.storage

import com.quanerex.android.mivitra.pagenativeactions.actions.storage.extensions.toJsResult
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.utils.storage.WebkitStorageKvsProvider

class RemoveStorageAction : PageAction {

    override val action = "wk:storage-remove"

    override val actionScope = ActionContext.STARTUP

    private val kvsProvider = WebkitStorageKvsProvider()

    override suspend fun execute(
        request: NativeActionRequest,
        webKitSolmeVio: WebKitSolmeVio
    ): JsResult {
        val storageArgs: StorageArgs = StorageArgs(args = request.args)

        val key = storageArgs.key
        // A blank teamId is dropped and the web app name used instead; if both are absent or
        // blank, the check below rejects the request.
        val teamId = storageArgs.teamId.takeUnless { it.isNullOrBlank() }
            ?: webKitSolmeVio.webAppInfo?.appName
        val secure = storageArgs.secure

        if(teamId.isNullOrBlank()){
            return JsResult.validationError("Could not complete the action due to an error with the 'App Info API'. Try adding 'team_id'")
        }

        if (key.isNullOrBlank()) {
            return JsResult.validationError("The 'key' cannot be empty and must be a string type.")
        } else {
            // secure is passed on as isData, and it is false when the page omits it.
            val result = kvsProvider.deleteData(
                propertyId = key,
                teamId = teamId,
                isData = secure)

            return result.toJsResult()
        }
    }
}
