/*
 * Builds the list of input validators that apply to a challenge response. findStrategies reads the
 * site id from the resource's navigation and returns an empty list when there is none. Otherwise
 * buildStrategies keeps each known challenge type that the resource has and that its site allows,
 * in email, legal id, phone order. createStrategy then turns each kept type into a validator.
 * Legal-id validators are limited to the sites in SUPPORTED_SITES.
 */
package app.login.identification

import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.login.api.data.ChallengeResponseResource
import data.json.EmailValidator
import data.json.JsonCodeLookup as LegacyChallengeValidator
import data.json.LegalIdentifierValidator
import data.json.PhoneValidator
import login.extensions.navigation
import java.util.Locale

class IdentificationStrategyFactory {

    /**
     * Returns null for any type outside the three constants, and buildStrategies drops those nulls
     * through mapNotNull.
     */
    fun createStrategy(type: String, siteId: String): LegacyChallengeValidator? {
        return when (type) {
            CHALLENGE_TYPE_EMAIL -> EmailValidator()
            CHALLENGE_TYPE_LEGAL_ID -> LegalIdentifierValidator(siteId)
            CHALLENGE_TYPE_PHONE -> PhoneValidator(siteId)
            else -> null
        }
    }

    fun findStrategies(resource: ChallengeResponseResource): List<LegacyChallengeValidator> {
        val siteId = resource.navigation?.siteId ?: return emptyList()
        return buildStrategies(resource, siteId)
    }

    /**
     * The site id is passed to the validators as given, while isApplicable checks an upper-cased
     * copy of it.
     */
    fun buildStrategies(resource: ChallengeResponseResource, siteId: String): List<LegacyChallengeValidator> {
        return CHALLENGE_TYPES
            .filter { isApplicable(it, resource) }
            .mapNotNull { createStrategy(it, siteId) }
    }

    /**
     * Only legal_id is restricted by site; email and phone pass for any site id.
     */
    fun isSiteAllowed(challengeType: String, siteId: String) = when(challengeType) {
        CHALLENGE_TYPE_LEGAL_ID -> SUPPORTED_SITES.contains(siteId)
        else -> true
    }

    fun isApplicable(type: String, resource: ChallengeResponseResource): Boolean {
        val siteId = resource.navigation?.siteId
        val isChallengeNotNull = resource.hasChallenge(type)
        // The site id is upper-cased before the site check, so "mla" matches SiteId.MLA.name. With
        // no navigation site id, the result is false whether or not the challenge exists.
        return siteId?.let { isChallengeNotNull && isSiteAllowed(type, it.uppercase(Locale.ROOT)) } ?: false
    }

    companion object {
        private const val CHALLENGE_TYPE_EMAIL = "email"
        private const val CHALLENGE_TYPE_LEGAL_ID = "legal_id"
        private const val CHALLENGE_TYPE_PHONE = "phone"

        private val CHALLENGE_TYPES = listOf(CHALLENGE_TYPE_EMAIL, CHALLENGE_TYPE_LEGAL_ID, CHALLENGE_TYPE_PHONE)
        private val SUPPORTED_SITES = listOf(SiteId.MLA.name, SiteId.MLB.name)
    }
}
