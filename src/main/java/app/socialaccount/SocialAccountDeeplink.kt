/*
 * Immutable value holding five strings, with data-class equality and copy.
 */
package app.socialaccount

data class SocialAccountDeeplink(
    val flow: String,
    val source: String,
    val siteId: String,
    val trackingId: String,
    val closeCallback: String
)
