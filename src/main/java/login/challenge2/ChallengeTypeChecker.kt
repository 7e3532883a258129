/*
 * Reports whether a challenge type string is one of a fixed set of credential challenges, using
 * exact, case-sensitive membership in a list.
 */
package login.challenge2

internal class ChallengeTypeChecker {

    fun isCredentialChallenge(challengeType: String): Boolean {
        return challengeType in CREDENTIAL_CHALLENGES
    }

    private companion object {
        /**
         * Each base type is listed twice, once plain and once with _with_recaptcha, because the
         * lookup is exact.
         */
        val CREDENTIAL_CHALLENGES = listOf(
            "email_or_nickname_or_phone",
            "email_or_nickname_or_phone_with_recaptcha",
            "email_or_nickname_or_phone_or_legal_id",
            "email_or_nickname_or_phone_or_legal_id_with_recaptcha",
            "enter_password",
            "enter_password_with_recaptcha",
            "email_or_nickname_or_phone_or_social_login",
            "email_or_nickname_or_phone_or_social_login_with_recaptcha",
            "email_or_nickname_or_social_login",
            "email_or_nickname_or_social_login_with_recaptcha",
        )
    }
}
