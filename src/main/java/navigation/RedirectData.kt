package navigation

import java.util.Date

/**
 * The user blocker's cached answer: a deeplink kept until its expiration date, or the word that
 * the user has no blockers. A cache that is still valid spares the next screen the redirect.
 */
data class RedirectData(
    val deeplink: String? = null,
    val expirationDate: Date? = null,
    val noBlockers: Boolean = false
) {
    fun isValid(): Boolean = noBlockers || expirationDate?.after(Date()) == true
}
