/*
 * Builds the logout request from the given builder and sends it through the logout service.
 */
package auth.logout

import logout2.LogoutClient
import app.logout.LogoutRequestBuilder

internal class LogoutUseCase(
    private val adapter: LogoutClient = LogoutClient()
) {

    suspend fun logout(body: LogoutRequestBuilder) = adapter.service.logout(body.build())
}
