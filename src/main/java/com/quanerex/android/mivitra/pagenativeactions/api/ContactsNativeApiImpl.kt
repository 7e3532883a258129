/*
 * Connects a page's contact requests to a callback-based contacts fetcher and turns each result
 * into a success or error wrapper. Each fetch method passes a callback to the fetcher. That
 * callback launches a coroutine in the held scope, which sends one value into a SingleChannel, and
 * the suspending caller then takes that value with receive. A null value becomes the generic
 * "Error fetching contacts" error. The fetcher and the mapper are built lazily on first use, the
 * mapper from the application context captured at construction.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.content.Context
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResponseMapper
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResult
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactResultWrapper
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactsRequest
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler
import com.quanerex.android.mivitra.pagenativeactions.utils.ContactsErrorMessages
import com.quanerex.android.mivitra.utils.coroutines.SingleChannel
import com.quanerex.android.mobile_contacts.api.model.ContactsKey
import contactsfetcher.ContactsFetcher
import app.webkit.model.ProjectContext
import di.modules.CoreModule
import app.collections2.SliceSource
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import weakref.weak

/**
 * Holds the context and scope only weakly, so once either is collected, fetches return an error.
 */
class ContactsNativeApiImpl(
    context: Context,
    scope: CoroutineScope?,
    private val galleryImageHandler: GalleryImageHandler,
) : ContactsApi {

    private val contextDelegate = context.weak()
    /**
     * Read through the `fetcher` delegate below, so CoreModule is queried only on the first fetch.
     */
    private val fetcherLazy = lazy { createFetcher() }
    private val scopeDelegate = scope.weak()
    /**
     * Set by fetchContact on each success and replaced by every later success, including with null
     * when mapping yields nothing.
     */
    private var contact: ContactResult? = null
    /**
     * The application context is taken strongly here at construction, so building the mapper later
     * does not depend on the weakly held context.
     */
    private val mapperLazy = context.applicationContext.let { appContext -> lazy { createMapper(appContext) } }

    override suspend fun fetchContactList(request: ContactsRequest, project: ProjectContext): ContactResultWrapper {
        val fetchError = ContactResultWrapper.Error("Error fetching contacts")
        val contactsResultChannel = SingleChannel<ContactResultWrapper>()
        // Without a live context or scope the fetch is skipped and the generic error is returned at once.
        val ctx = context ?: return fetchError
        val activeScope = scope ?: return fetchError
        // Requested field names are converted first; a null list reaches the fetcher as null.
        fetcher.fetchContactList(
            ctx,
            request.query,
            request.fields.toContactsKeys(),
            project,
        ) { result ->
            activeScope.launch {
                result.onSuccess { slice ->
                    contactsResultChannel.send(
                        fetchResultContacts(
                            request,
                            slice
                        )
                    )
                }.onFailure {
                    contactsResultChannel.send(
                        if (it.message != null) {
                            ContactResultWrapper.Error(
                                ContactsErrorMessages.toUserMessage(it)
                            )
                        } else {
                            // A failure without a message sends null, which the receive below
                            // turns into the generic error.
                            null
                        }
                    )
                }
            }
        }
        // The request's result arrives only through the channel, so this waits for whichever value
        // the launched coroutine sends.
        return contactsResultChannel.receive()
            ?: ContactResultWrapper.Error("Error fetching contacts")
    }

    override suspend fun fetchContact(id: String, project: ProjectContext): ContactResultWrapper {
        val contactFieldsChannel = SingleChannel<ContactResultWrapper>()
        // With no context or scope nothing is fetched and the generic error is returned at once.
        val ctx = context ?: return ContactResultWrapper.Error("Error fetching contacts")
        val activeScope = scope ?: return ContactResultWrapper.Error("Error fetching contacts")
            fetcher.fetchContact(ctx, id, project) { result ->
                activeScope.launch {
                    result.onSuccess { contactResponse ->
                        contact = mapper.mapContact(contactResponse)
                        contactFieldsChannel.send(
                            contact?.let {
                                ContactResultWrapper.Success(it)
                            }
                        )
                    }.onFailure {
                        contactFieldsChannel.send(
                            if (it.message != null) {
                                ContactResultWrapper.Error(
                                    ContactsErrorMessages.toUserMessage(it)
                                )
                            } else {
                                null
                            }
                        )
                    }
                }
            }
        return contactFieldsChannel.receive()
            ?: ContactResultWrapper.Error("Error fetching contacts")
    }


    /**
     * The lazy holders and weak wrappers used here must stay declared above these properties,
     * because each `by` expression reads its holder when the instance is constructed.
     */
    private val mapper by mapperLazy
    private val fetcher by fetcherLazy
    private val context by contextDelegate
    private val scope by scopeDelegate

    private fun createFetcher(): ContactsFetcher = CoreModule.module.contactsFetcher

    private fun createMapper(context: Context): ContactResponseMapper =
        ContactResponseMapper(context, galleryImageHandler)

    /**
     * A failed response carrying an exception becomes an error with a user-facing message. A
     * failed response with no exception returns null, and fetchContactList then reports the
     * generic error. Only a successful response is mapped, using both the query and the slice.
     */
    suspend fun fetchResultContacts(query: ContactsRequest, slice: SliceSource): ContactResultWrapper? {
        val response = mapper.fetchResponse(query, slice)
        if (!response.isSuccess) {
            return response.exceptionOrNull()?.let {
                ContactResultWrapper.Error(ContactsErrorMessages.toUserMessage(it))
            }
        }
        return ContactResultWrapper.Success(
            mapper.mapResponse(response, query, slice)
        )
    }

    // Unknown field names are skipped; a null list stays null.
    fun List<String>?.toContactsKeys(): List<ContactsKey>? =
        this?.mapNotNull {
            // Root-locale uppercasing keeps matching independent of the device language. For
            // example, ["image", "phone"] becomes [IMAGE].
            when (it.uppercase(Locale.ROOT)) {
                "ORGANIZATION_NAME" -> ContactsKey.ORGANIZATION_NAME
                "THUMBNAIL" -> ContactsKey.THUMBNAIL
                "IMAGE" -> ContactsKey.IMAGE
                "NICKNAME" -> ContactsKey.NICKNAME
                "BIRTHDAY" -> ContactsKey.BIRTHDAY
                else -> null
            }
        }
}
