/*
 * Fetches one contact by identifier or a list of contacts from the device address book, delivering
 * each outcome to a callback and reporting timing and errors to TrackingReporter. Both public
 * methods take the same path: reject blank project or context values, request contacts permission,
 * then launch a coroutine on a shared background scope that reads from ContactsRepository, times
 * that read and reports success or not-found. An exception thrown inside that coroutine goes to a
 * handler created for that call, which builds a ContactsFetchError, tracks it and passes it to
 * onComplete. The coroutine scope is the only state shared between calls.
 */
package com.quanerex.android.mobile_contacts.core.manager

import android.content.Context
import com.quanerex.android.mobile_contacts.api.model.ContactsKey
import com.quanerex.android.mobile_contacts.api.result.ContactsFetchError
import com.quanerex.android.mobile_contacts.api.result.ContactsPermissionError
import com.quanerex.android.mobile_contacts.api.result.NoContactsFoundError
import com.quanerex.android.mobile_contacts.api.result.NoOptionsProvidedError
import contacts.ContactsManager
import kotlin.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.ContactModel
import app.webkit.model.ProjectContext
import app.contacts.ContactsPaginator
import app.permissions2.PermissionRequester
import repository.ContactsRepository
import tracking3.TrackingData
import tracking3.TrackingReporter

/**
 * Implementation of the ContactsManager interface for accessing the address book.
 *
 * It allows fetching contacts, and reports tracks for the methods used.
 * It also allows limiting the scope of the contacts fetched using a filter and certain extra data.
 */
internal class ContactsManagerImpl : ContactsManager {

    /**
     * Values sent as invokedMethod in every TrackingData built here, for both success events and
     * fetch errors.
     */
    private companion object {
        const val FETCH_CONTACTS_METHOD = "fetchContacts"
        const val FETCH_CONTACT_METHOD = "fetchContact"
    }

    /**
     * SupervisorJob keeps one failed fetch from cancelling other fetches running in this scope.
     * Because work runs on Dispatchers.Default, onComplete is invoked on a background thread, so
     * callers that touch UI must switch threads themselves.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Retrieve a contact from their list of contacts based on the identifier.
     *
     * @param context Context used for requesting permissions.
     * @param identifier Identifier for the contact requested.
     * @param options Options for the project and context where this is used.
     * @param onComplete Callback function that receives the contact value or an error.
     */
    override fun fetchContact(
        context: Context,
        identifier: String,
        options: ProjectContext,
        onComplete: (Result<ContactModel>) -> Unit,
    ) {
        val trackProject = options.project
        val trackContext = options.context

        // A blank project or context fails at once, before any permission request, and no tracking
        // event is sent from here.
        if (hasValidProjectAndContext(trackProject, trackContext).not()) {
            onComplete(Result.failure(buildNoOptionsError()))
            return
        }

        // Everything after this point runs only inside the permission callback.
        PermissionRequester.requestContactsPermission(
            context = context,
            trackProject = trackProject,
            trackContext = trackContext
        ) { permissionGranted ->

            if (permissionGranted.not()) {
                // A denied permission ends the call with an error and sends no tracking event from
                // this class.
                onComplete(Result.failure(buildPermissionError()))
                return@requestContactsPermission
            }

            // The handler is built for each call so that it captures this call's onComplete and
            // identifier. It catches exceptions thrown by the launched coroutine, including ones
            // from the repository read.
            val exceptionHandler = object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {

                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                    onComplete(
                        Result.failure(
                            buildFetchError(
                                exception,
                                buildRequest(FETCH_CONTACT_METHOD, null, trackProject, trackContext, null, identifier)
                            )
                        )
                    )
                }
            }

            scope.launch(exceptionHandler) {
                val startTime = System.currentTimeMillis()
                val contact = ContactsRepository.getContact(context, identifier)
                // Elapsed wall-clock milliseconds of the repository read only, excluding
                // permission handling and the callback.
                val totalTime = System.currentTimeMillis() - startTime

                // A null contact is reported as NoContactsFoundError, which is passed to the
                // callback but not tracked as an error.
                if (contact != null) {
                    onComplete(Result.success(contact))
                } else {
                    onComplete(Result.failure(buildNoContactsFoundError()))
                }
                // Tracked for both the found and the not-found outcome. It runs after onComplete,
                // so if the callback throws, this event is skipped and the exception goes to the
                // handler, which calls onComplete a second time with a fetch error.
                TrackingReporter.trackEvent(
                    trackingData = buildRequest(
                        method = FETCH_CONTACT_METHOD,
                        totalTime = totalTime,
                        trackProject, trackContext,
                        filter = null,
                        identifier = identifier
                    )
                )
            }
        }

    }

    /**
     * Fetches the contacts from the phone's address book and returns them as a paginated list.
     *
     * @param context Context used for requesting permissions and fetching the contacts list.
     * @param filter Filter to search for contacts names.
     * @param extraFields Extra fields requested for each contact.
     * @param options Options for the project and context where this is used.
     * @param onComplete Callback function that receives the list of contacts or an error.
     */
    override fun fetchContacts(
        context: Context,
        filter: String?,
        extraFields: List<ContactsKey>?,
        options: ProjectContext,
        onComplete: (Result<ContactsPaginator>) -> Unit,
    ) {

        val trackProject = options.project
        val trackContext = options.context

        if (hasValidProjectAndContext(trackProject, trackContext).not()) {
            onComplete(Result.failure(buildNoOptionsError()))
            return
        }

        PermissionRequester.requestContactsPermission(
            context = context,
            trackProject = trackProject,
            trackContext = trackContext
        ) { permissionGranted ->

            if (permissionGranted.not()) {
                onComplete(Result.failure(buildPermissionError()))
                return@requestContactsPermission
            }

            val exceptionHandler = object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {

                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                    onComplete(
                        Result.failure(
                            buildFetchError(
                                exception,
                                buildRequest(FETCH_CONTACTS_METHOD, null, trackProject, trackContext, filter, null, extraFields)
                            )
                        )
                    )
                }
            }

            scope.launch(exceptionHandler) {
                val startTime = System.currentTimeMillis()
                val contactsList = ContactsRepository.getContacts(context, filter, extraFields)
                val totalTime = System.currentTimeMillis() - startTime

                // An empty list is treated as not found, so a successful result always wraps at
                // least one contact.
                if (contactsList.isNotEmpty()) {
                    onComplete(
                        Result.success(
                            ContactsPaginator(contactsList)
                        )
                    )
                } else {
                    onComplete(Result.failure(buildNoContactsFoundError()))
                }
                TrackingReporter.trackEvent(
                    trackingData = buildRequest(
                        method = FETCH_CONTACTS_METHOD,
                        totalTime = totalTime,
                        trackProject,
                        trackContext,
                        filter = filter,
                        identifier= null,
                        extraFields = extraFields
                    )
                )
            }
        }
    }

    //region Tracking

    private fun buildRequest(
        method: String,
        totalTime: Long?,
        project: String,
        context: String,
        filter: String?,
        identifier: String?,
        extraFields: List<ContactsKey>? = null
    ): TrackingData {
        // Keys are added only for non-null inputs. For example, filter "ann", no identifier and
        // two extra keys k1 and k2 give filter=ann, extraData=k1,k2, project and context. Extra
        // keys are joined with their toString values.
        val reqData = mutableMapOf<String, String>()
        filter?.let { reqData["filter"] = it }
        identifier?.let { reqData["identifier"] = it }
        extraFields?.let { reqData["extraData"] = it.joinToString(",") }
        val path = mutableMapOf<String, String>()
        // Project and context are always present, because callers have already checked that both
        // are non-blank.
        reqData["project"] = project
        reqData["context"] = context


        return TrackingData(
            invokedMethod = method,
            executionTime = totalTime,
            parameterUsage = reqData,
            teamUsage = path
        )
    }

    /**
     * Falls back to a fixed message when the exception has no message. The error is tracked before
     * it is returned, so each exception that reaches a handler produces exactly one trackError
     * call.
     */
    private fun buildFetchError(exception: Throwable, reqData: TrackingData): ContactsFetchError {
        val contactsError =
            ContactsFetchError(exception.message ?: "Internal error fetching contacts", exception)
        TrackingReporter.trackError(
            error = contactsError,
            trackingData = reqData
        )
        return contactsError
    }

    //endregion

    //region Errors
    private fun buildNoContactsFoundError(): NoContactsFoundError {
        return NoContactsFoundError("No contacts found")
    }

    fun buildNoOptionsError(): NoOptionsProvidedError {
        return NoOptionsProvidedError("Options for Project or Context not provided")
    }

    /**
     * isNotBlank rejects both empty and whitespace-only strings, so a project of " " fails this
     * check.
     */
    private fun hasValidProjectAndContext(project: String, context: String): Boolean {
        return project.isNotBlank() && context.isNotBlank()
    }

    internal fun buildPermissionError(): ContactsPermissionError {
        return ContactsPermissionError("ReadContacts Permission not granted")
    }
    //endregion
}
