/*
 * Keeps, in their original order, the items whose normalized text contains the normalized query.
 * For example, "São Paulo" becomes "saopaulo" and the query "sao-pau" becomes "saopau", so that
 * item matches.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import com.quanerex.android.commons.serialization.annotations.Model
import org.apache.commons.lang3.StringUtils
import java.util.Locale

@Model
internal class ContainsFilteringMode : FilteringMode(TYPE) {

    override fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T> {
        // The query is normalized once, and each item's converted text is normalized again on
        // every call.
        val normalized = normalize(text)
        return items.filter { normalize(stringConverter(it)).contains(normalized) }
    }

    // Lowercases, strips accents and removes punctuation and spaces so matching ignores them.
    private fun normalize(text: String): String = StringUtils.stripAccents(text.lowercase(Locale.US))
        .replace("(\\p{Punct}| )".toRegex(), "")

    companion object {

        const val TYPE = "contains"
    }
}
