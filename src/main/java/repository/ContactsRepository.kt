/*
 * Reads contacts in two steps. A Contacts query, sorted by display name, fetches the id, name and
 * photo columns. Then one Data query per contact gathers its phones, emails, nickname,
 * organization and birthday. Phones and emails are always returned, while the other fields are
 * kept only when their ContactsKey is requested. Both cursors are closed by use, even when reading
 * throws.
 */
package repository

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.quanerex.android.mobile_contacts.api.model.ContactsKey
import model.ContactModel

/**
 * Reads contacts from the device's contacts provider (written from ContactsManagerImpl's calls).
 */
object ContactsRepository {

    /**
     * readContact reads these columns by position: index 0 is the id, 1 the name, 2 the photo and
     * 3 the thumbnail. Changing their order changes what each field receives.
     */
    private val contactColumns = arrayOf(
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
        ContactsContract.Contacts.PHOTO_URI,
        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
    )

    /** The contact with this id, with every extra field; null when there is none. */
    fun getContact(context: Context, identifier: String): ContactModel? =
        query(
            context,
            "${ContactsContract.Contacts._ID} = ?",
            arrayOf(identifier),
            ContactsKey.values().toList()
        ).firstOrNull()

    /** Contacts whose name contains [filter] (all when null), sorted by name. */
    fun getContacts(context: Context, filter: String?, extraFields: List<ContactsKey>?): List<ContactModel> =
        if (filter == null) {
            // With no filter there is no selection, so every contact is returned. A null
            // extraFields list becomes empty, which leaves only the base fields.
            query(context, null, null, extraFields.orEmpty())
        } else {
            // The filter is bound as an argument inside % wildcards, so "an" matches "Dana" and
            // "Grant". A % or _ typed in the filter also acts as a wildcard.
            query(
                context,
                "${ContactsContract.Contacts.DISPLAY_NAME_PRIMARY} LIKE ?",
                arrayOf("%$filter%"),
                extraFields.orEmpty()
            )
        }

    private fun query(
        context: Context,
        selection: String?,
        args: Array<String>?,
        extraFields: List<ContactsKey>,
    ): List<ContactModel> {
        val contacts = mutableListOf<ContactModel>()
        // A null cursor yields an empty list.
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            contactColumns,
            selection,
            args,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Each row runs its own Data query, so the cost grows with the number of contacts.
                contacts += readContact(context, cursor, extraFields)
            }
        }
        return contacts
    }

    private fun readContact(context: Context, cursor: Cursor, extraFields: List<ContactsKey>): ContactModel {
        val id = cursor.getString(0)
        val phones = mutableListOf<String>()
        val emails = mutableListOf<String>()
        var nickname: String? = null
        var organization: String? = null
        var birthday: String? = null
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2),
            "${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(id),
            null
        )?.use { data ->
            while (data.moveToNext()) {
                // DATA1 holds the value and DATA2 its type. Rows without a value are skipped.
                val value = data.getString(1) ?: continue
                when (data.getString(0)) {
                    CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> phones += value
                    CommonDataKinds.Email.CONTENT_ITEM_TYPE -> emails += value
                    // When several rows exist, the last nickname or organization read wins.
                    CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> nickname = value
                    CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> organization = value
                    // Only events whose type is birthday count, so anniversaries and other dates
                    // are dropped.
                    CommonDataKinds.Event.CONTENT_ITEM_TYPE ->
                        if (data.getInt(2) == CommonDataKinds.Event.TYPE_BIRTHDAY) birthday = value
                }
            }
        }
        // getContact requests every ContactsKey, so all fields are kept. With extraFields [IMAGE],
        // the image is set but nickname is null even if one is stored.
        return ContactModel(
            identifier = id,
            name = cursor.getString(1),
            phoneNumbers = phones,
            emails = emails,
            nickname = nickname.takeIf { ContactsKey.NICKNAME in extraFields },
            organizationName = organization.takeIf { ContactsKey.ORGANIZATION_NAME in extraFields },
            birthday = birthday.takeIf { ContactsKey.BIRTHDAY in extraFields },
            image = cursor.getString(2).takeIf { ContactsKey.IMAGE in extraFields },
            thumbnail = cursor.getString(3).takeIf { ContactsKey.THUMBNAIL in extraFields },
        )
    }
}
