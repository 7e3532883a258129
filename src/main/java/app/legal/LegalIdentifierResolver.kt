/*
 * Finds the LegalIdentifiersBySite entry with a matching siteId and returns its enum name, or null
 * when none matches.
 */
package app.legal

import com.quanerex.android.login.legalidentification.domain.LegalIdentifiersBySite

class LegalIdentifierResolver {
    fun resolveSiteName(siteId: String): String? {
        return LegalIdentifiersBySite.values().find { it.siteId == siteId }?.name
    }
}
