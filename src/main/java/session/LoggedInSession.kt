package session

/**
 * The signed-in session's platform, as LoginSniffingDeepLinkActivity reads it. This app signs in
 * as the marketplace platform ("ml", the login module's Platform.MERCADO_LIBRE, which is also its
 * fallback for unknown clients).
 */
object LoggedInSession {

    @JvmStatic
    fun getPlatformId(): String = "ml"
}
