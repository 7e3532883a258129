/*
 * Answers contact requests from fixed in-memory data and ignores the keyword, attributes and
 * contact id. The completion runs synchronously, before the fetch call returns, and is never given
 * a failure.
 */
package app.welvetix

import android.content.Context
import app.callback.UnaryFunction
import app.collections2.SliceSource
import app.webkit.model.Contact
import app.webkit.model.ProjectContext

class FakeContactProvider : ContactProvider {
    override fun fetchContacts(
        context: Context,
        @Suppress("UNUSED_PARAMETER") keyword: String?,
        @Suppress("UNUSED_PARAMETER") containAttributes: MutableList<in String>?,
        options: ProjectContext,
        completion: UnaryFunction<Result<SliceSource>>
    ) {
        // Each call builds a fresh three-contact page.
        completion(Result.success(contactPage()))
    }

    override fun fetchContact(
        context: Context,
        @Suppress("UNUSED_PARAMETER") contactId: String,
        options: ProjectContext,
        completion: UnaryFunction<Result<Contact>>
    ) {
        // The contact always has id "1", whatever contactId was requested.
        completion(Result.success(createContact()))
    }

    fun createContact(): Contact = Contact(id = "1", name = "Contact", null, null)

    fun contactPage(): SliceSource {
        val contacts = listOf(
            Contact(id = "1", name = "Contact 1", null, null),
            Contact(id = "2", name = "Contact 2", null, null),
            Contact(id = "3", name = "Contact 3", null, null)
        )
        // count reports 3, but getSlice ignores offset and limit, so a request for offset 2 and
        // limit 1 still yields all three contacts.
        return object : SliceSource {
            override val count: Int
                get() = contacts.size

            // Always hands back the whole fixed list, whatever range is asked for.
            override fun getSlice(offset: Int, limit: Int): Result<List<Contact>> {
                return Result.success(contacts)
            }
        }
    }
}
