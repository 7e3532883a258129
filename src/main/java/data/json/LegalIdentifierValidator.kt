/*
 * Checks legal identifiers for a single site. The site id is matched case-insensitively against
 * the LegalIdentifiersBySite entries. DNI is checked with its regex alone, while CPF needs its
 * regex and a DocumentValidator check. `lookupJson` stores the input under a key taken from the
 * resolved site name.
 */
package data.json

import app.legal.LegalIdentifierResolver
import app.validation.DocumentValidator
import com.google.gson.JsonObject
import com.quanerex.android.login.legalidentification.domain.LegalIdentifiersBySite

class LegalIdentifierValidator(private val siteId: String) : JsonCodeLookup {

    override fun getCode() = "legal_id"
    private val identifierValidator = LegalIdentifierResolver()

    override fun isKnownCode(userInput: String): Boolean {
        // A site id with no matching entry makes any input unknown.
        val site = LegalIdentifiersBySite.values().find {
            it.siteId == siteId.lowercase()
        } ?: return false

        // Only DNI and CPF are validated; any other matched entry rejects all input.
        return when (site) {
            LegalIdentifiersBySite.DNI -> validateWithRegex(userInput, site)
            LegalIdentifiersBySite.CPF -> validateWithChecksum(userInput, site)
            else -> false
        }
    }

    override fun lookupJson(userInput: String): JsonObject {
        // The property name follows the resolved site name in lower case and may be null when the
        // site is not resolved; the site id is lowercased as in isKnownCode.
        val potentialJsonName = identifierValidator.resolveSiteName(siteId.lowercase())?.lowercase()
        // If the site name is not resolved, the result is an empty object.
        return JsonObject().also { json ->
            potentialJsonName?.let { json.addProperty(it, userInput) }
        }
    }

    private fun validateWithRegex(userInput: String, site: LegalIdentifiersBySite): Boolean {
        return userInput.matches(site.regex)
    }

    private fun validateWithChecksum(
        userInput: String,
        site: LegalIdentifiersBySite
    ): Boolean {
        // Because `&&` stops at the regex, DocumentValidator only runs on input that already has
        // the expected format.
        return userInput.matches(site.regex) && DocumentValidator(userInput).isValid
    }
}
