package auth.logout

import logout2.LogoutLegacyClient

class AuthRepositoryWrapper(
    private val adapter: LogoutLegacyClient = LogoutLegacyClient()
) {

    /**
     * Asks the legacy client for a service on every call.
     */
    suspend fun fetchData(urlEncoded: String) = adapter.getLogoutLegacyService().fetchData(urlEncoded)
}
