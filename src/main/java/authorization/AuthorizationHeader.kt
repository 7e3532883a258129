package authorization

/**
 * The Authorization header value that carries a user's access token.
 */
class AuthorizationHeader(private val accessToken: String) {
    fun value(): String = "Bearer $accessToken"
}
