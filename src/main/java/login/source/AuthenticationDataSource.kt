package login.source

/**
 * Signs a test user in and out of the app's authentication (written from its callers).
 */
interface AuthenticationDataSource {
    fun login(username: String, password: String, listener: AuthenticationCallback)

    fun getNickname(): String?

    fun isUserLogged(): Boolean

    fun logout()
}
