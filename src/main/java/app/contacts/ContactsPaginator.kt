package app.contacts

import app.collections2.SliceSource
import com.quanerex.android.mobile_contacts.api.result.InvalidPageNumberError
import com.quanerex.android.mobile_contacts.api.result.InvalidSizeError
import com.quanerex.android.mobile_contacts.api.result.OutOfBoundsError

// Paginated access to a list of contacts.
class ContactsPaginator(
    contacts: List<Any?>,
) : SliceSource {
    private var contacts = contacts

    /**
     * Logic to get the slices from the collection according to the defined pagination logic.
     */
    override fun getSlice(page: Int, size: Int): Result<List<Any?>> {
        if (page < 0) return Result.failure(
            InvalidPageNumberError("Invalid page number, page cannot be negative")
        )
        if (size <= 0) return Result.failure(
            InvalidSizeError("Invalid size, size must be greater than 0")
        )
        // Pages are zero-based: page 2 with size 10 covers indices 20 to 29.
        val fromIndex = page * size
        val toIndex = fromIndex + size
        // A start index at or past the end fails, so an empty list rejects even page 0.
        return if (fromIndex >= contacts.size) {
            Result.failure(OutOfBoundsError("Out of bounds, page number is too high"))
        } else {
            // The last page may be shorter; with 25 contacts, page 2 size 10 returns indices 20 to
            // 24.
            Result.success(contacts.subList(fromIndex, minOf(toIndex, contacts.size)))
        }
    }

    /**
     * Total count of entries in the collection.
     */
    override fun getCount(): Int = contacts.size
}
