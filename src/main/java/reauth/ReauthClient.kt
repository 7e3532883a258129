package reauth

/**
 * A client of the re-authentication service (ApiReauthClient, MobileReauthClient).
 */
interface ReauthClient {
    val service: ReauthService
}
