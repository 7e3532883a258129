/*
 * Declares callback-style lookups of the device's contacts: one contact by its identifier, and a
 * filtered, paged list. Each result reaches onComplete as a Result that holds either the value or
 * the failure.
 */
package contacts

import android.content.Context
import app.contacts.ContactsPaginator
import app.webkit.model.ProjectContext
import com.quanerex.android.mobile_contacts.api.model.ContactsKey
import model.ContactModel

/**
 * Access to the device's address book (written from its implementation, ContactsManagerImpl).
 */
interface ContactsManager {
    fun fetchContact(
        context: Context,
        identifier: String,
        options: ProjectContext,
        onComplete: (Result<ContactModel>) -> Unit,
    )

    /**
     * Both filter and extraFields may be null.
     */
    fun fetchContacts(
        context: Context,
        filter: String?,
        extraFields: List<ContactsKey>?,
        options: ProjectContext,
        onComplete: (Result<ContactsPaginator>) -> Unit,
    )
}
