package intercept

/**
 * How an asynchronous logout ends for the session: logged out, intercepted by the server (the
 * session is dropped locally), or failed (a later logout may be tried again).
 */
interface LogoutInterceptor {
    fun onLogout()

    fun onLogoutFailed()

    fun onLogoutIntercepted()
}
