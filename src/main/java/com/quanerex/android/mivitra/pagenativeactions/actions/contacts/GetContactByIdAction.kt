/*
 * Answers the "wk:get-contact-by-id" page action by reading an "id" argument and asking the intent
 * API of a WebKitSolmeVio for that one contact. Control runs from execute to handleAction, which
 * validates the id and builds a ProjectContext tagged "webkit-android" plus the action name.
 * checkContactsResult then calls fetchContact and picks the reply shape. contactsToMap turns a
 * Success into a result map, and replyEmpty answers an Error with a null map. A missing id or a
 * missing intent API yields JsResult.error instead.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts

import app.webkit.model.ProjectContext
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResultWrapper
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings

internal class GetContactByIdAction : PageAction {

    /**
     * The name this action is registered under; handleAction also reuses it as the ProjectContext
     * context.
     */
    private val actionName = "wk:get-contact-by-id"
    private val actionInfo = ActionContext.NONE

    override fun getActionScope(): ActionContext {
        return actionInfo
    }

    override fun getAction(): String {
        return actionName
    }

    /**
     * The context must be a WebKitSolmeVio; any other WebKitActionContext makes this cast throw
     * ClassCastException.
     */
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext): JsResult {
        return handleAction(request, context as WebKitSolmeVio)
    }

    private suspend fun checkContactsResult(
        solmeVio: WebKitSolmeVio,
        id: String,
        context: ProjectContext
    ): JsResult {
        // A null here, from a missing intent API or a null reply, falls through to the "No
        // contacts found" error, while an Error result is answered as a success carrying a null
        // map.
        val contactsResult = solmeVio.getIntentApi()?.fetchContact(id, context)
        return if (contactsResult is ContactResultWrapper.Success) {
            JsResult {
                contactsToMap(contactsResult, this)
            }
        } else if (contactsResult is ContactResultWrapper.Error) {
            JsResult { replyEmpty(this) }
        } else {
            JsResult.error("No contacts found")
        }
    }

    private fun contactsToMap(contactsResult: ContactResultWrapper, jsResult: JsResult) {
        // Only the single contact inside the Success payload is converted, not the wrapper around
        // it.
        val contact = (contactsResult as ContactResultWrapper.Success).contacts.contact
        val gson = Gson()
        var map: Map<*, *>? = null
        try {
            // If gson.k throws JsonSyntaxException, map stays null and the page gets a null result
            // map, the same as replyEmpty.
            val json = gson.t(contact)
            map = gson.k(json, Map::class.java)
        } catch (ignored: JsonSyntaxException) {
        }
        jsResult.setResultMap(map as MutableMap<String, Any?>?)
    }

    suspend fun handleAction(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val context = ProjectContext.Builder()
            .setProject("webkit-android")
            .setContext(actionName)
            .build()

        val idArgs =  IdArgs(args = request.getArgs())

        // A null or empty id skips run and yields the argument error; for example, "" gives that
        // error, while "42" goes on to the lookup.
        return idArgs.id
            .takeIf { !it.isNullOrEmpty() }
            ?.run {
                if (solmeVio.getIntentApi() != null) {
                    checkContactsResult(
                        solmeVio,
                        this,
                        context
                    )
                } else {
                    JsResult.error(ZendaRaStrings.getContactsApiTag())
                }
            } ?: JsResult.error("The 'id' cannot be empty and must be a string type.")
    }

    private class IdArgs(args: NativeActionArgs) {
        val id: String? by args.nullableField("id")
    }

    private companion object {
        fun replyEmpty(jsResult: JsResult) {
            jsResult.setResultMap(null)
        }
    }
}
