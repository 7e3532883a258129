/*
 * Checks phone numbers against a pattern chosen by site id: MLA and MLB have their own patterns,
 * and every other site uses a generic one. Accepted input is stored unchanged under "phone".
 */
package data.json

import com.google.gson.JsonObject
import com.quanerex.android.commons.core.model.SiteId

class PhoneValidator(
    private val siteId: String
) : JsonCodeLookup {
    override fun getCode() = "phone"

    private companion object {
        /**
         * Optional plus signs, an optional one-to-four-digit group in optional parentheses, then
         * digits, spaces, hyphens or slashes.
         */
        private val GENERIC_PHONE_REGEX =
            """^[+]*[(]?\d{1,4}[)]?[-\s/\d]*$""".toRegex()

        /**
         * "+5491123456789" matches the first branch: +54, no space, the optional 9, then ten
         * digits.
         */
        private val ARGENTINA_PHONE_REGEX =
            """^(\+54\s?9?\d{10}|\(\d{2}\)\d{8,10}|\d{10,13})$""".toRegex()

        /**
         * A two-digit prefix from the fixed list is required. For example, "(11) 91234-5678"
         * matches: "(11)", a space, the required 9, then two four-digit groups.
         */
        private val BRAZIL_PHONE_REGEX =
            """^(?:\+55[\s.-]?)?(?:\(?(11|12|13|14|15|16|17|18|19|21|22|24|27|28|31|32|33|34|35|37|38|41|42|43|44|45|46|47|48|49|51|53|54|55|61|62|63|64|65|66|67|68|69|71|73|74|75|77|79|81|82|83|84|85|86|87|88|89|91|92|93|94|95|96|97|98|99)\)?[\s.-]?)9(?:\d{8}|(?:[\s.-]?\d{4}){2})$""".toRegex()
    }

    override fun isKnownCode(userInput: String): Boolean {
        // Site ids are compared in lower case, so "mla" and "MLA" pick the same pattern.
        return when (siteId.lowercase()) {
            SiteId.MLA.name.lowercase() -> userInput.matches(ARGENTINA_PHONE_REGEX)
            SiteId.MLB.name.lowercase() -> userInput.matches(BRAZIL_PHONE_REGEX)
            else -> userInput.matches(GENERIC_PHONE_REGEX)
        }
    }

    override fun lookupJson(userInput: String): JsonObject = JsonObject().also {
        it.addProperty("phone", userInput)
    }
}
