/*
 * Turns platform contacts from a paged slice source into result models. A request's pageOffset and
 * pageSize drive both the slice fetch in fetchPage and the paging flags in computePagination. The
 * caller therefore passes the fetched Result, the same request and the same source to
 * mapIteratorToContacts. Each contact is mapped field by field, and its images are resolved
 * through the gallery handler, which suspends.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

import android.content.Context
import android.net.Uri
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler
import app.webkit.model.Contact
import app.webkit.model.LabeledValue
import app.collections2.SliceSource
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContactResponseMapper(
    private val context: Context,
    private val galleryImageHandler: GalleryImageHandler,
) {
    private fun mapEmails(emails: List<LabeledValue>?): List<Email>? =
        emails?.map {
            Email(email = it.value, label = it.label)
        }

    private fun mapPhoneNumbers(phoneNumbers: List<LabeledValue>?): List<PhoneNumber>? =
        phoneNumbers?.map {
            PhoneNumber(number = it.value, label = it.label)
        }

    /**
     * Parses and re-formats with the same pattern, so the output is normalized; with default
     * lenient parsing, "1990-02-30" becomes "1990-03-02". Text that cannot be parsed, including
     * null turned into "", throws and yields "".
     */
    private fun formatBirthday(birthday: String?): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat: Format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return try {
            val date: Date? = inputFormat.parse(birthday ?: "")
            // format accepts only a Date or Number, so falling back to "" would throw and end in
            // the catch.
            val formattedDate: String? = outputFormat.format(date ?: "")
            return formattedDate ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Fetches one page from the iterator.
     * Throws IllegalArgumentException if offset < 0.
     */
    fun fetchPage(
        contactsQuery: ContactsRequest,
        iterator: SliceSource,
    ): Result<List<Contact>> {
        val offset = contactsQuery.pageOffset
        if (offset < 0) {
            throw IllegalArgumentException("The operation could not be completed because pageOffset is negative.")
        }
        // The source's Result is returned as is, so a failed fetch reaches mapIteratorToContacts
        // as a failure rather than an exception.
        return iterator.getSlice(offset, contactsQuery.pageSize)
    }

    /**
     * Computes (hasNext, hasPrevious, totalPages) from iterator count and paging info.
     */
    private fun computePagination(
        contactsQuery: ContactsRequest,
        iterator: SliceSource,
    ): Triple<Boolean, Boolean, Int> {
        val count = iterator.count
        // Items covered up to and including this page, with pageOffset read as a page index:
        // offset 1 and size 10 give 20, so a count of 25 sets hasNext.
        val shown = (contactsQuery.pageOffset + 1) * contactsQuery.pageSize
        // Ceiling division: 25 items at size 10 give 2 full pages plus 1 partial, so 3, while 20
        // items give exactly 2. A pageSize of 0 throws ArithmeticException.
        val totalPages = pageCount(count, contactsQuery.pageSize)
        val hasNext = count > shown
        // The first page, offset 0, never has a previous page.
        val hasPrevious = contactsQuery.pageOffset > 0
        return Triple(hasNext, hasPrevious, totalPages)
    }

    /**
     * Computes total number of pages.
     */
    private fun pageCount(
        totalItems: Int,
        pageSize: Int,
    ): Int =
        totalItems / pageSize + if (totalItems % pageSize == 0) {
            0
        } else {
            1
        }

    /**
     * Uses this mapper's context; the string the handler returns becomes image or thumbnail.
     */
    private suspend fun resolveImage(uri: Uri): String? = galleryImageHandler.compressAndRotateImage(context, uri)

    suspend fun mapContact(contact: Contact?): ContactFields? {
        // A null contact maps to null.
        if (contact == null) return null

        // ifEmpty { null } makes an empty phone or email list come out as null rather than an
        // empty list. Photo and thumbnail are resolved one after the other, and each suspends.
        return ContactFields(
            id = contact.identifier,
            firstName = contact.organization,
            lastName = contact.jobTitle,
            phoneNumbers =
                mapPhoneNumbers(
                    contact.phoneNumbers.ifEmpty { null },
                ),
            emails =
                mapEmails(
                    contact.emailAddresses.ifEmpty { null },
                ),
            nickname = contact.note,
            company = contact.address,
            birthday = contact.website?.let { formatBirthday(it) },
            image = contact.photoUri?.let { resolveImage(it) },
            thumbnail = contact.thumbnailUri?.let { resolveImage(it) },
        )
    }

    /**
     * Wraps one mapped contact in the contact field, which is null when the input contact is null.
     */
    suspend fun mapContactResult(contact: Contact?): ContactResult {
        val fields = mapContact(contact)
        return ContactResult(contact = fields)
    }

    suspend fun mapIteratorToContacts(
        result: Result<List<Contact>>,
        contactsQuery: ContactsRequest,
        iterator: SliceSource,
    ): ContactResult {
        // A failed result gives an empty data list, yet the paging flags and total still come from
        // the source's count.
        val data = result.getOrNull()?.mapNotNull { mapContact(it) } ?: emptyList()
        // The Triple is ordered (hasNext, hasPrevious, totalPages), hence first feeds hasNextPage.
        val pagination = computePagination(contactsQuery, iterator)
        return ContactResult(
            data = data,
            hasPreviousPage = pagination.second,
            hasNextPage = pagination.first,
            totalPages = pagination.third,
            total = iterator.count,
        )
    }

    companion object
}
