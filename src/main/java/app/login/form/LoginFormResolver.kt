/*
 * Chooses the login identification form from the challenges a ChallengeResponseResource carries: a
 * legal-id form, an email-or-phone form or a username form. resolveForm picks a factory, and that
 * factory builds an IdentificationConfig of text keys; only the legal-id form adds a site name.
 */
package app.login.form

import com.quanerex.android.login.ChallengeResolver
import com.quanerex.android.login.IdentificationConfig
import com.quanerex.android.login.api.data.ChallengeResponseResource
import app.legal.LegalIdentifierResolver
import login.extensions.navigation

class LoginFormResolver {

    fun resolveForm(challengeResponseResource: ChallengeResponseResource): IdentificationConfig {

        // Order matters: a resource with both legal_id and phone challenges gets the legal-id
        // form, and one with neither falls through to the username form.
        val challengeResolver = when {
            challengeResponseResource.hasChallenge("legal_id") -> LegalIdFormFactory()
            challengeResponseResource.hasChallenge("phone") -> EmailPhoneFormFactory()
            else -> UsernameFormFactory()
        }

        return challengeResolver.resolveChallenge(challengeResponseResource)
    }

    companion object

    internal inner class UsernameFormFactory : ChallengeResolver {
        override fun resolveChallenge(challengeResponseResource: ChallengeResponseResource): IdentificationConfig {
            return IdentificationConfig("login_welcome_title", "login_username_hint")
        }
    }

    internal inner class LegalIdFormFactory : ChallengeResolver {
        override fun resolveChallenge(challengeResponseResource: ChallengeResponseResource): IdentificationConfig {
            val navigation = challengeResponseResource.navigation
            val identifier = navigation?.siteId
            // A null navigation or siteId leaves siteName null, and null is passed on as the third
            // argument. Otherwise a new LegalIdentifierResolver maps the siteId to a name.
            val siteName = identifier?.let { LegalIdentifierResolver().resolveSiteName(it)}
            return IdentificationConfig("login_identification_email_legal_id_phone", "login_identification_email_legal_id_phone_hint", siteName)
        }
    }

    internal inner class EmailPhoneFormFactory : ChallengeResolver {
        override fun resolveChallenge(challengeResponseResource: ChallengeResponseResource): IdentificationConfig {
            return IdentificationConfig("login_identification_email_phone", "login_identification_email_phone_hint")
        }
    }
}
