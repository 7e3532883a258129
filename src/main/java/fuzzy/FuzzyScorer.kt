package fuzzy

import org.apache.commons.lang3.StringUtils
import java.util.Locale

/**
 * Scores how well a query is contained in a text, case and accents ignored: 1 when the text holds
 * the query as written, else the share of the query's characters found in the text in their order.
 * Written from its caller (the autocomplete's fuzzy filtering).
 */
class FuzzyScorer {

    fun score(text: String, query: String): Float {
        val key = normalize(text)
        val term = normalize(query)
        if (term.isEmpty() || key.contains(term)) return 1f
        var found = 0
        var from = 0
        for (char in term) {
            val at = key.indexOf(char, from)
            if (at >= 0) {
                found++
                from = at + 1
            }
        }
        return found.toFloat() / term.length
    }

    private fun normalize(text: String) = StringUtils.stripAccents(text.lowercase(Locale.US)).trim()
}
