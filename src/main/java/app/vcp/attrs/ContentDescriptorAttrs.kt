/*
 * Holds a rating label, a PG flag and descriptor strings with hand-written value equality, so
 * instances with equal fields compare equal and produce the same hash.
 */
package app.vcp.attrs

class ContentDescriptorAttrs(
    val ratingText: String?,
    val isPg: Boolean,
    val contentDescriptor: List<String>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentDescriptorAttrs) return false

        if (ratingText != other.ratingText) return false
        if (isPg != other.isPg) return false
        // List equality is element by element and depends on order; two null lists count as equal.
        return contentDescriptor == other.contentDescriptor
    }

    override fun hashCode(): Int {
        var result = ratingText?.hashCode() ?: 0
        result = 31 * result + isPg.hashCode()
        result = 31 * result + (contentDescriptor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AttrsContentDescriptorComponent(ratingText=$ratingText, isPG=$isPg, contentDescriptor=$contentDescriptor)"
}
