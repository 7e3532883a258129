/*
 * Answers the "wk:get-contacts" page action with one page of contacts. execute casts the context
 * to WebKitSolmeVio and calls executeWithContacts. That method reads the paging, filter and
 * extra-field arguments into a ContactsRequest and sends it through the intent API with a
 * ProjectContext tagged "webkit-android" and the action name. buildResult turns a Success, or an
 * Error whose text is exactly "No contacts found", into a result map through contactsToMap or
 * pageToMap. Any other Error becomes JsResult.error.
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
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResult
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResultWrapper
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactsRequest
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings

internal class GetContactsAction : PageAction {

    private val actionName = "wk:get-contacts"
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
        return executeWithContacts(request, context as WebKitSolmeVio)
    }

    private fun buildResult(contactsResult: ContactResultWrapper): JsResult {
        return when (contactsResult) {
            is ContactResultWrapper.Success -> JsResult {
                contactsToMap(contactsResult, this)
            }

            is ContactResultWrapper.Error -> {
                // No contacts is answered with an empty page instead of an error
                if (contactsResult.error == "No contacts found") {
                    // An empty, final page: no contacts, no more pages, and lastPage set
                    // to true.
                    val resultWrapper = ContactResult(
                        hasMore = false,
                        lastPage = true,
                        contact = listOf()
                    )
                    // The match is on the exact error text, so any change to that wording on the
                    // intent API side turns this case back into an error.
                    JsResult {
                        pageToMap(resultWrapper, this)
                    }
                } else {
                    // Any other error text is passed to the page unchanged as the error message.
                    JsResult.error(contactsResult.error)
                }
            }
        }
    }

    suspend fun executeWithContacts(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val context = ProjectContext.Builder()
            .setProject("webkit-android")
            .setContext(actionName).build()

        // Missing arguments fall back to the ContactsArgs defaults, and an empty extraFields list
        // is sent as null; for example, no arguments give ContactsRequest(pageSize = 100,
        // pageOffset = 0, filter = null, extraFields = null).
        val contactsRequest = ContactsArgs(args = request.getArgs()).run {
            ContactsRequest(
                pageSize = pageSize,
                pageOffset = pageOffset,
                filter = filter,
                extraFields = extraField.takeIf { it.isNotEmpty() }
            )
        }

        // A null intent API and a null reply both return early with the contacts-API error, so
        // buildResult only ever receives a non-null wrapper.
        val contactsResult = solmeVio.getIntentApi()?.sendContact(contactsRequest, context)
            ?: return JsResult.error(ZendaRaStrings.getContactsApiTag())

        return buildResult(contactsResult)
    }

    private fun contactsToMap(contactsResult: ContactResultWrapper, jsResult: JsResult) {
        val contact = (contactsResult as ContactResultWrapper.Success).contacts
        val gson = Gson()
        var map: Map<*, *>? = null
        try {
            // A JsonSyntaxException from gson.k leaves map null, so the page receives a null
            // result map rather than an error.
            val json = gson.t(contact)
            map = gson.k(json, Map::class.java)
        } catch (ignored: JsonSyntaxException) {
        }
        jsResult.setResultMap(map as MutableMap<String, Any?>?)
    }

    private fun pageToMap(contacts: ContactResult, jsResult: JsResult) {

        val gson = Gson()
        var map: Map<*, *>? = null
        try {
            // This is the same conversion as contactsToMap, applied to the locally built empty
            // ContactResult from buildResult.
            val json = gson.t(contacts)
            map = gson.k(json, Map::class.java)
        } catch (ignored: JsonSyntaxException) {
        }
        jsResult.setResultMap(map as MutableMap<String, Any?>?)
    }

    private class ContactsArgs(args: NativeActionArgs) {
        /**
         * These defaults apply when the page omits a parameter: 100 contacts per page, starting at
         * offset 0.
         */
        val pageSize: Int by args.delegate(default = 100, parameterName =  "pageSize")
        val pageOffset: Int by args.delegate(default = 0, parameterName = "pageOffset")
        val filter: String? by args.nullableField("filter")
        /**
         * The value is read from the page's "extraFields" parameter, whose name differs from this
         * property's.
         */
        val extraField: List<String> by args.delegate(default = emptyList(), parameterName = "extraFields")
    }
}
