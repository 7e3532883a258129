package session

/**
 * The signed-in session's platform, as LoginSniffingDeepLinkActivity reads it. This app signs in
 * as the marketplace platform ("ml", the id of the login module's marketplace Platform, which is
 * also its fallback for unknown clients).
 */
object LoggedInSession {

    @JvmStatic
    fun getPlatformId(): String = "ml"
}
