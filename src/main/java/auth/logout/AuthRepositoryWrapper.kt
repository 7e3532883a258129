/*
 * Forwards an already URL-encoded string to the legacy logout service call and returns its result.
 */
package auth.logout

import logout2.LogoutLegacyClient

internal class AuthRepositoryWrapper(
    private val adapter: LogoutLegacyClient = LogoutLegacyClient()
) {

    suspend fun fetchData(urlEncoded: String) = adapter.service.logoutLegacy(urlEncoded)
}
