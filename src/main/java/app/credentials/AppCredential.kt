/*
 * Abstract credential holding an app id, a token and optional untyped permission and scope lists.
 */
package app.credentials

abstract class AppCredential(
    val appId: String,
    val token: String,
    open val permissions: List<*>? = null,
    open val scopes: List<*>? = null
)
